/*
 * Shows a single-column list of TubeModel entries, but only after a points request for the logged
 * user succeeds. setup shows the loading panel and calls FirebaseUsers.updateCurrentPoints with
 * -1. The success callback then fetches every tube through FirebaseTubes without any filter. The
 * list callbacks switch between the loading, no-internet and no-items panels or fill the
 * RecyclerView. The user-missing callbacks clear Prefs and close the hosting HomeActivity.
 */
package com.tellerex.view.home;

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
import com.tellerex.models.TubeModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseTubes;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.TubesResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPointsResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.TubesAdapter;

import java.util.ArrayList;

public class TubesFragment extends BaseFragment implements View.OnClickListener, TubesResponseMvpView, UpdateLoggedUserPointsResponseMvpView {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    private Context context;

    /**
     * Each callback sets all three panels, so at most one is visible at a time.
     */
    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;

    private View view;

    public TubesFragment() { }

    /**
     * The string is kept in the arguments Bundle so it survives recreation of the fragment through
     * the no-argument constructor.
     */
    public static TubesFragment newInstance(String param1) {
        TubesFragment fragment = new TubesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        return inflater.inflate(R.layout.fragment_tubes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the argument again before setup, with the same value as in onCreateView.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }

        setup(view);
    }

    @Override
    public void setup(View view){
        this.view = view;

        context = getContext();

        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);

        FirebaseUsers firebaseUsers = new FirebaseUsers();
        // Nothing is fetched until this request answers through one of the points callbacks below.
        firebaseUsers.updateCurrentPoints(new Prefs(context).getMY_REFERENCE(), -1, this);

        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onLoadTubeModelsSuccess(ArrayList<TubeModel> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // An empty list shows only the no-items panel and leaves the recycler untouched.
        if(models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);

            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(gridLayoutManager);
            // Unlike the other lists, this adapter receives only the context; the rows come from
            // the models field set below, which notifyDataSetChanged then draws.
            TubesAdapter adapter = new TubesAdapter(context);
            recyclerView.setAdapter(adapter);
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadTubeModelsFailure() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onAddTubeModelSuccess(TubeModel tubeModel) {

    }

    @Override
    public void onAddTubeModelFailure() {

    }

    @Override
    public void onUpdateLoggedUserPointsSuccess(UserModel user) {
        FirebaseTubes firebaseTubes = new FirebaseTubes();
        // The fetch always uses the unfiltered getTubes, whatever the argument holds.
        firebaseTubes.getTubes(this);
    }

    @Override
    public void onUpdateLoggedUserPointsFailed() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onUserNotExists() {
        // Clears every stored preference before finishing the host; the cast requires attachment
        // to a HomeActivity.
        Prefs prefs = new Prefs(context);
        prefs.removeAll();

        ((HomeActivity)context).finish();
    }

    @Override
    public void onUserNotAvailable() {
        // Same handling as onUserNotExists.
        Prefs prefs = new Prefs(context);
        prefs.removeAll();

        ((HomeActivity)context).finish();
    }

    @Override
    public void onUpdateLoggedUserPointsNotEnough() {
        // Reuses the no-items panel for this case and adds a message through showMsg on the root
        // view.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.VISIBLE);

        showMsg(view, "ليس لديك نقاط كافية");
    }
}
