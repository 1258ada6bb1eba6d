/*
 * Shows a two-column grid of notifications whose technical_id equals the reference stored in
 * Prefs. setup, run from onViewCreated, starts FirebaseTechNotifi.getNotifi and shows the loading
 * panel until the query answers through onLoadNotifiTechModelsSuccess or
 * onLoadNotifiTechModelsFailure. Success shows the grid or, for zero items, the no_items panel;
 * failure shows no_internet. The four add callbacks from NotifiTechResponseMvpView have empty
 * bodies, so only the load path changes the screen.
 */
package com.tellerex.notiifications;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.notiifications.adapters.NotificationtechAdapter;
import com.tellerex.notiifications.models.NotificationTechModel;
import com.tellerex.notiifications.network.FirebaseTechNotifi;
import com.tellerex.notiifications.network.NotifiTechResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.adapters.TechnicalsAdapter;

import java.util.ArrayList;

public class TechNotifisFragment extends BaseFragment implements View.OnClickListener, NotifiTechResponseMvpView {


    /**
     * Key shared by newInstance and the two argument reads for the single string parameter.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    private Context context;
    /**
     * Kept from setup because the success callback needs it to look up the recycler.
     */
    private View view;

    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;


    public TechNotifisFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 in the arguments bundle, which survive re-creation through the empty
     * constructor.
     */
    public static TechNotifisFragment newInstance(String param1) {
        TechNotifisFragment fragment = new TechNotifisFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifi_tech, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        setup(view);
    }

    @Override
    public void setup(View view) {
        this.view=view;
        // Taken here, after attachment, and reused for Prefs and for the adapter.
        context = getContext();

        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);

        // Listeners on the returned task run on the main thread after setup returns, so the
        // loading panel set visible below is already showing when a callback hides it.
        new FirebaseTechNotifi().getNotifi(new Prefs(context).getMY_REFERENCE(),this);

        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }


    @Override
    public void onLoadNotifiTechModelsSuccess(ArrayList<NotificationTechModel> models) {
        // Every panel is hidden before one is chosen, so stale panels from an earlier load never
        // remain.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // Zero models give only the no_items panel; the recycler is not touched.
        if (models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else {

            // A new manager and adapter are made on every success, so a repeated load replaces the
            // previous list.
            GridLayoutManager layoutManager = new GridLayoutManager(context,2);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(layoutManager);
            NotificationtechAdapter notificationtechAdapter = new NotificationtechAdapter(context);
            recyclerView.setAdapter(notificationtechAdapter);
            // The list goes into the adapter after it is attached, hence the notifyDataSetChanged
            // call.
            notificationtechAdapter.models= models;
            notificationtechAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onLoadNotifiTechModelsFailure() {
        // Failure always shows no_internet, whatever made the query fail.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    /**
     * The add callbacks do nothing in this fragment.
     */
    @Override
    public void onAddNotifiTechModelSuccess(NotificationTechModel model, TechnicalsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onAddNotifiTechModelSuccess(NotificationTechModel model) {

    }

    @Override
    public void onAddNotifiTechModelFailure(TechnicalsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onAddNotifiTechModelFailure() {

    }

}
