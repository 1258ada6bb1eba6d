/*
 * Shows the towers nearest to a given point, but only after a points request for the logged user
 * succeeds. setup shows the loading panel and calls FirebaseUsers.updateCurrentPoints with -1. Its
 * success callback fetches towers through FirebaseTowers, filtered by the third argument when it
 * is non-empty. onLoadTowersModelsSuccess sorts the towers by distance from the point given by the
 * two float arguments and keeps those with a scaled distance of at most 5. With no filter, only
 * the three nearest are checked. It then shows them or the no-nearest-towers panel.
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
import com.tellerex.models.TechnicalModel;
import com.tellerex.models.TowerModel;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseTowers;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.TechnicalsResponseMvpView;
import com.tellerex.network.interfaces.TowersResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPointsResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.TowersAdapter;

import java.util.ArrayList;

public class TowersFragment extends BaseFragment implements View.OnClickListener, TechnicalsResponseMvpView, UpdateLoggedUserPointsResponseMvpView, TowersResponseMvpView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * The two floats are the reference point passed to meterDistanceBetweenPoints and to
     * TowersAdapter; the string is the fetch filter and also lifts the three-tower limit.
     */
    private float mParam1;
    private float mParam2;
    private String mParam3;

    private Context context;

    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;
    /**
     * Shown only when the fetched list yields no tower within range, as distinct from no_items,
     * which the points callback uses.
     */
    private LinearLayout no_nearest_towers;

    private View view;

    public TowersFragment() { }

    public static TowersFragment newInstance(float param1, float param2, String param3) {
        TowersFragment fragment = new TowersFragment();
        Bundle args = new Bundle();
        args.putFloat(ARG_PARAM1, param1);
        args.putFloat(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getFloat(ARG_PARAM1);
            mParam2 = getArguments().getFloat(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_towers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read again before setup, so the point and filter are set before any
        // callback can use them.
        if (getArguments() != null) {
            mParam1 = getArguments().getFloat(ARG_PARAM1);
            mParam2 = getArguments().getFloat(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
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
        no_nearest_towers = view.findViewById(R.id.no_nearest_towers);

        FirebaseUsers firebaseUsers = new FirebaseUsers();
        // Nothing is fetched until this request answers through one of the points callbacks below;
        // Prefs supplies the logged user's stored reference.
        firebaseUsers.updateCurrentPoints(new Prefs(context).getMY_REFERENCE(), -1, this);

        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        // All four panels start hidden except loading, which stays up until a callback replaces
        // it.
        no_nearest_towers.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    /**
     * Technical lists are never shown here; only the towers callback fills the recycler.
     */
    @Override
    public void onLoadTechnicalModelsSuccess(ArrayList<TechnicalModel> models) {
    }

    @Override
    public void onLoadTechnicalModelsFailure() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onAddTechnicalModelSuccess(TechnicalModel technicalModel) {

    }

    @Override
    public void onAddTechnicalModelFailure() {

    }

    @Override
    public void onUpdateLoggedUserPointsSuccess(UserModel user) {
        FirebaseTowers firebaseTowers = new FirebaseTowers();
        // An empty filter fetches every tower; any other value is passed to getTowers. mParam3
        // must be non-null here.
        if(mParam3.isEmpty())
            firebaseTowers.getTowers(this);
        else
            firebaseTowers.getTowers(mParam3, this);
    }

    @Override
    public void onUpdateLoggedUserPointsFailed() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onUserNotExists() {
        Prefs prefs = new Prefs(context);
        prefs.removeAll();

        ((HomeActivity)context).finish();
    }

    @Override
    public void onUserNotAvailable() {
        Prefs prefs = new Prefs(context);
        prefs.removeAll();

        ((HomeActivity)context).finish();
    }

    @Override
    public void onUpdateLoggedUserPointsNotEnough() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.VISIBLE);

        showMsg(view, "ليس لديك نقاط كافية");
    }

    @Override
    public void onLoadTowersModelsSuccess(ArrayList<TowerModel> models) {
        // Order towers by distance from the given point, nearest first
        try{
            // For every pair (i, j), the two towers are swapped when the one at j is farther than
            // the one at i, which leaves the list in ascending distance. For example, distances
            // [3, 1, 2] become [1, 3, 2] at i=1, then [1, 2, 3] at i=2. Distances are recomputed
            // on every comparison. A pair that throws is left unswapped, and the outer catch keeps
            // whatever order was reached.
            for (int i = 0; i < models.size();i++){
                for (int j = 0; j < models.size();j++){
                    try{
                        TowerModel model1 = models.get(j);
                        TowerModel model2 = models.get(i);

                        double minDistance = meterDistanceBetweenPoints(model1.getLan(), model1.getLon(), mParam1, mParam2);
                        double currentDistance = meterDistanceBetweenPoints(model2.getLan(), model2.getLon(), mParam1, mParam2);

                        if(minDistance > currentDistance){
                            models.set(j, model2);
                            models.set(i, model1);
                        }
                    }catch (Exception e){}
                }
            }
        }catch (Exception e){}

        ArrayList<TowersAdapterModel> allowedModels = new ArrayList<>();

        // Only the first range entries of the sorted list are checked. Ten towers with an empty
        // filter check just the three nearest; with a filter, all ten are checked.
        int range = models.size();
        if(mParam3.isEmpty() && range > 3)
            range = 3;

        // Keep only towers within 5 km
        for(int i = 0; i < range; i++){
            try {
                // The value from meterDistanceBetweenPoints is divided by 1000 before the test,
                // and that scaled value is also what TowersAdapterModel stores.
                double distance = meterDistanceBetweenPoints(models.get(i).getLan(), models.get(i).getLon(), mParam1, mParam2) / 1000;

                if(distance <= 5) {
                    try{
                        allowedModels.add(new TowersAdapterModel(models.get(i), distance));
                    }catch (Exception e){}
                }
            }catch (Exception e){
                // A failing distance stops the scan, keeping only the towers already accepted.
                break;
            }
        }

        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // Having towers but none within range shows the no-nearest-towers panel, not no_items.
        if(allowedModels.isEmpty()){
            no_nearest_towers.setVisibility(View.VISIBLE);
        }else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);

            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The adapter receives the reference point as well as the filtered list of
            // TowersAdapterModel entries, which carry each tower with its distance.
            TowersAdapter adapter = new TowersAdapter(context, mParam1, mParam2);
            recyclerView.setAdapter(adapter);
            adapter.models = allowedModels;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes no panel, so the loading panel set in setup stays visible after a failed tower
     * fetch.
     */
    @Override
    public void onLoadTowersModelsFailure() {

    }
}
