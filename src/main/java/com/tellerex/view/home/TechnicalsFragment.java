/*
 * Shows a single-column list of TechnicalModel entries, but only after a points request for the
 * logged user succeeds. setup shows the loading panel and calls FirebaseUsers.updateCurrentPoints
 * with -1 and the reference stored in Prefs. Only the success callback fetches the list through
 * FirebaseTechnicals, filtered by the third argument when it is non-empty. The list callbacks then
 * switch between the loading, no-internet and no-items panels or fill the RecyclerView. The
 * user-missing callbacks clear Prefs and close the hosting HomeActivity.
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
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseTechnicals;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.TechnicalsResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPointsResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.TechnicalsAdapter;

import java.util.ArrayList;

public class TechnicalsFragment extends BaseFragment implements View.OnClickListener, TechnicalsResponseMvpView, UpdateLoggedUserPointsResponseMvpView {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    /**
     * Two floats and a string taken from the arguments Bundle; the floats go to TechnicalsAdapter
     * unchanged, and the string chooses between the filtered and the unfiltered fetch.
     */
    private float mParam1;
    private float mParam2;
    private String mParam3;

    private Context context;

    /**
     * Status panels; each callback sets all three, so at most one of them is visible at a time.
     */
    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;

    private View view;

    public TechnicalsFragment() { }

    /**
     * The values travel in the arguments Bundle rather than constructor fields, so they are still
     * there when the system recreates the fragment through the no-argument constructor.
     */
    public static TechnicalsFragment newInstance(float param1, float param2, String param3) {
        TechnicalsFragment fragment = new TechnicalsFragment();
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
        // Reads the same arguments again, giving the same values as onCreate.
        if (getArguments() != null) {
            mParam1 = getArguments().getFloat(ARG_PARAM1);
            mParam2 = getArguments().getFloat(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
        return inflater.inflate(R.layout.fragment_technical, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup needs the inflated view because it looks up the panels and later the recycler by
        // id.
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
        // Starts the whole chain: nothing is fetched until this request answers through one of the
        // UpdateLoggedUserPointsResponseMvpView callbacks below.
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
    public void onLoadTechnicalModelsSuccess(ArrayList<TechnicalModel> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // An empty list shows only the no-items panel and never touches the recycler.
        if(models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else {
            // A span count of 1 gives one item per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);

            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(gridLayoutManager);
            TechnicalsAdapter adapter = new TechnicalsAdapter(context, mParam1, mParam2);
            recyclerView.setAdapter(adapter);
            // The list is assigned after the adapter is attached, so notifyDataSetChanged is what
            // makes the rows appear.
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }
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
        FirebaseTechnicals firebaseTechnicals = new FirebaseTechnicals();
        // An empty third argument fetches every entry; any other value is passed to getTechnicals
        // as a filter. isEmpty is called directly, so mParam3 must be non-null when this runs.
        if(mParam3.isEmpty())
            firebaseTechnicals.getTechnicals(this);
        else
            firebaseTechnicals.getTechnicals(mParam3, this);
    }

    @Override
    public void onUpdateLoggedUserPointsFailed() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onUserNotExists() {
        // Clears every stored preference before finishing the host; the cast requires the fragment
        // to be attached to a HomeActivity.
        Prefs prefs = new Prefs(context);
        prefs.removeAll();

        ((HomeActivity)context).finish();
    }

    @Override
    public void onUserNotAvailable() {
        // Same handling as onUserNotExists: stored preferences are cleared and the HomeActivity is
        // finished.
        Prefs prefs = new Prefs(context);
        prefs.removeAll();

        ((HomeActivity)context).finish();
    }

    @Override
    public void onUpdateLoggedUserPointsNotEnough() {
        // Reuses the no-items panel for this case and adds a message through showMsg on the
        // fragment's root view.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.VISIBLE);

        showMsg(view, "ليس لديك نقاط كافية");
    }
}
