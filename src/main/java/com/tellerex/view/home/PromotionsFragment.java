/*
 * Lists all promotions in a single column. Unlike the offers and products screens, it makes no
 * points update first. setup sends FirebasePromotions.getPromotions and shows the loading overlay.
 * onLoadPromotionModelsSuccess or onLoadPromotionModelsFailure then hides it and shows either the
 * list, the empty state or the no-internet state. The single-model and add callbacks are empty.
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
import com.tellerex.models.PromotionModel;
import com.tellerex.network.FirebasePromotions;
import com.tellerex.network.interfaces.PromotionsResponseMvpView;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.adapters.PromotionsAdapter;

import java.util.ArrayList;

public class PromotionsFragment extends BaseFragment implements View.OnClickListener, PromotionsResponseMvpView {

    /**
     * Captured in setup and used in the success callback for the layout manager and adapter.
     */
    private Context context;
    /**
     * Saved by setup so the success callback can find the RecyclerView.
     */
    private View view;
    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;


    public static PromotionsFragment newInstance() {
        return new PromotionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_promotions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup(view);
    }

    @Override
    public void setup(View view) {
        this.view = view;
        context = getContext();
        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);
        // The request is sent before the overlays are set. If its callback ran first, setup would
        // then cover the result with loading.
        new FirebasePromotions().getPromotions(this);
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
    public void onLoadModelSuccess(PromotionModel promotionModel) {

    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onLoadPromotionModelsSuccess(ArrayList<PromotionModel> list) {
        // All overlays are cleared, and the empty case re-shows no_items.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        if (!list.isEmpty()) {
            // A span count of 1 gives one promotion per row.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(layoutManager);
            // A fresh adapter on each success replaces any earlier list.
            PromotionsAdapter adapter = new PromotionsAdapter(context);
            recyclerView.setAdapter(adapter);
            // The list is assigned after setAdapter, so notifyDataSetChanged is needed to draw it.
            adapter.models = list;
            adapter.notifyDataSetChanged();
        } else {
            no_items.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadPromotionModelsFailure() {
        // A failed load shows only the no-internet overlay, and the list is not touched.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);

    }

    @Override
    public void onAddPromotionModelSuccess(PromotionModel promotionModel) {

    }

    @Override
    public void onAddPromotionModelFailure() {

    }


}
