/*
 * Shows a two-column grid of offers, but only after a points update for the logged-in user goes
 * through. setup reads the user reference from Prefs and calls FirebaseUsers.updateCurrentPoints
 * with -1. Offers are requested only from the success callback of that update, through
 * FirebaseOffers: all offers when the argument string is empty, otherwise getCompanyOffers with
 * that string. Both request chains answer through the two implemented callback interfaces. Each
 * callback that touches the three overlay layouts (loading, no_internet, no_items) leaves at most
 * one of them visible.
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
import com.tellerex.models.OfferModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseOffers;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.OffersResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPointsResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.OffersAdapter;

import java.util.ArrayList;

public class OffersFragment extends BaseFragment implements View.OnClickListener, OffersResponseMvpView, UpdateLoggedUserPointsResponseMvpView {

    /**
     * Set in setup from getContext() and used later by the callbacks for Prefs, the grid and the
     * adapter, so it is null until setup has run.
     */
    private Context context;
    private View view;
    /**
     * Decides which offer query runs: an empty string loads every offer, and any other value is
     * passed as-is to getCompanyOffers.
     */
    private String mParam1;
    private static final String ARG_PARAM1 = "param1";
    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;

    /**
     * Puts the string in the arguments bundle rather than a field, so Android can hand it back
     * when it recreates the fragment.
     */
    public static OffersFragment newInstance(String param1) {
        OffersFragment fragment = new OffersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the same key as onCreate, so mParam1 is set before setup starts the request chain.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        setup(view);
    }

    @Override
    public void setup(View view) {
        this.view = view;
        context = getContext();
        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);
        // The points update is sent first, and the offer query hangs off its success callback, so
        // no offers are fetched when the update fails or the points are not enough.
        new FirebaseUsers().updateCurrentPoints(new Prefs(context).getMY_REFERENCE(), -1, this);
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }


    @Override
    public void onLoadOfferModelsSuccess(ArrayList<OfferModel> list) {

        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        // Each successful load builds a fresh layout manager and adapter, so a later load replaces
        // the grid rather than appending to it. An empty list shows only the no_items overlay.
        if (!list.isEmpty()) {
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(layoutManager);
            OffersAdapter adapter = new OffersAdapter(context);
            recyclerView.setAdapter(adapter);
            // The list is assigned after setAdapter, so notifyDataSetChanged is needed to make the
            // RecyclerView draw the rows.
            adapter.models = list;
            adapter.notifyDataSetChanged();
        } else {
            no_items.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onLoadOfferModelsFailure() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onAddOfferModelSuccess(OfferModel offerModel) {

    }

    @Override
    public void onAddOfferModelFailure() {

    }


    @Override
    public void onUpdateLoggedUserPointsSuccess(UserModel userModel) {
        FirebaseOffers firebaseOffers = new FirebaseOffers();
        // PointsFragment passes "" here, which takes the getOffers branch and loads all offers.
        if (mParam1.isEmpty()) {
            firebaseOffers.getOffers(this);
        } else {
            firebaseOffers.getCompanyOffers(mParam1, this);
        }
    }


    @Override
    public void onUpdateLoggedUserPointsFailed() {
        // A failed points update shows the same no-internet state as a failed offer load.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onUserNotExists() {
        // Clears every saved preference and finishes the host activity. The cast requires the
        // fragment to sit inside HomeActivity, or it throws ClassCastException.
        new Prefs(context).removeAll();
        ((HomeActivity) context).finish();

    }

    @Override
    public void onUserNotAvailable() {
        new Prefs(context).removeAll();
        ((HomeActivity) context).finish();
    }

    @Override
    public void onUpdateLoggedUserPointsNotEnough() {
        // The user has too few points: the empty-state overlay shows along with a short Arabic
        // message saying there are not enough points, and no offers are requested.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.VISIBLE);
        showMsg(view, "ليس لديك نقاط كافية");

    }


}
