/*
 * Shows a two-column grid of company notifications for the reference stored in Prefs.
 * onViewCreated calls setup, which starts a FirebaseCompanyNotifi query and shows the loading
 * panel. The query later calls back one of the two load methods, which hide loading and show the
 * grid, the empty panel or the no-internet panel. The add callbacks required by the interface have
 * empty bodies, so only loads change this screen. The layout is fragment_notifi_tech, shared with
 * the technician screen, so both depend on its ids loading, no_internet, no_items and recycler.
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
import com.tellerex.notiifications.adapters.NotificationCompanyAdapter;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.notiifications.network.FirebaseCompanyNotifi;
import com.tellerex.notiifications.network.NotifiCompanyResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;

import java.util.ArrayList;

public class CompanyNotifisFragment extends BaseFragment implements View.OnClickListener, NotifiCompanyResponseMvpView {


    /**
     * Bundle key under which newInstance stores param1 and onCreate and onViewCreated read it
     * back.
     */
    private static final String ARG_PARAM1 = "param1";

    private String mParam1;

    private Context context;
    /**
     * Root view kept by setup so the success callback can find the recycler after the query
     * returns.
     */
    private View view;

    /**
     * The three panels below are shown one at a time, or none when the grid has items.
     */
    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;


    public CompanyNotifisFragment() {
        // Required empty public constructor
    }

    /**
     * Puts param1 into the arguments bundle; the framework keeps arguments when it re-creates the
     * fragment through the empty constructor.
     */
    public static CompanyNotifisFragment newInstance(String param1) {
        CompanyNotifisFragment fragment = new CompanyNotifisFragment();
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
        // getContext is read here because the fragment is attached by onViewCreated; the same
        // context feeds Prefs and the adapter later.
        context = getContext();

        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);

        // The result arrives through this fragment's callbacks; listeners added without an
        // executor run on the main thread, so the visibility lines below run first and loading
        // stays visible until a callback hides it.
        new FirebaseCompanyNotifi().getNotifis(new Prefs(context).getMY_REFERENCE(),this);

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
    public void onLoadNotifiCompanyModelsSuccess(ArrayList<NotificationCompanyModel> models) {
        // All panels are hidden first so that at most one ends up visible.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // An empty list shows only no_items and leaves the recycler as it was.
        if (models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else {

            // Each success builds a new layout manager and adapter, replacing any earlier ones on
            // the recycler.
            GridLayoutManager layoutManager = new GridLayoutManager(context,2);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(layoutManager);
            NotificationCompanyAdapter companyAdapter = new NotificationCompanyAdapter(context);
            recyclerView.setAdapter(companyAdapter);
            // models is assigned after setAdapter, so notifyDataSetChanged is what makes the grid
            // draw the list.
            companyAdapter.models= models;
            companyAdapter.notifyDataSetChanged();

        }

    }

    @Override
    public void onLoadNotifiCompanyModelsFailure() {
        // Any failed query shows no_internet, whatever the cause of the failure.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    /**
     * The add callbacks below do nothing on this screen.
     */
    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, CompanyProductsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onAddNotifiCompanyModelFailure(CompanyProductsAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, TowersAdapter.ViewHolder viewHolder) {

    }

    @Override
    public void onAddNotifiCompanyModelSuccess(NotificationCompanyModel model, TowersAdapter.ViewHolder viewHolder, int send_as, int rate_value) {

    }

    @Override
    public void onAddNotifiCompanyModelFailure(TowersAdapter.ViewHolder viewHolder) {

    }


}
