/*
 * Lists products in a single column, but only after a points update for the logged-in user
 * succeeds, following the same flow as the offers screen. setup sends
 * FirebaseUsers.updateCurrentPoints with -1. Its success callback queries FirebaseCompanyProducts:
 * all products when the string argument is empty, otherwise the overload that takes that string.
 * Results are drawn by CompanyProductsAdapter, which also receives the two float arguments. Of the
 * many company and product callbacks implemented, only the product-list success and the points
 * callbacks do any work.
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
import com.tellerex.models.CompanyModel;
import com.tellerex.models.ProductModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseCompanyProducts;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.CompanyProductssResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedUserPointsResponseMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;

import java.util.ArrayList;

public class ProductsFragment extends BaseFragment implements View.OnClickListener, UpdateLoggedUserPointsResponseMvpView, CompaniesResponseMvpView, CompanyProductssResponseMvpView {

    private Context context;
    private View view;

    /**
     * Keys for the two floats and the string stored by newInstance.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * mParam1 and mParam2 are passed to CompanyProductsAdapter. PointsFragment fills them from
     * HomeNewFragment.lat and lng.
     */
    private float mParam1;
    private float mParam2;
    /**
     * Chooses the query: an empty string loads every product, and any other value is passed to
     * getProducts(String, ...).
     */
    private String mParam3;
    private LinearLayout loading;
    private LinearLayout no_internet;
    private LinearLayout no_items;


    /**
     * Stores all three values in the arguments bundle, so they come back when Android recreates
     * the fragment.
     */
    public static ProductsFragment newInstance(float param1, float param2, String param3) {
        ProductsFragment fragment = new ProductsFragment();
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
            // The same bundle is read in onCreate, onCreateView and onViewCreated, so the three
            // fields end up with the same values whichever step runs last.
            mParam1 = getArguments().getFloat(ARG_PARAM1);
            mParam2 = getArguments().getFloat(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (getArguments() != null) {
            mParam1 = getArguments().getFloat(ARG_PARAM1);
            mParam2 = getArguments().getFloat(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
        return inflater.inflate(R.layout.fragment_products, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getFloat(ARG_PARAM1);
            mParam2 = getArguments().getFloat(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
        setup(view);
    }

    @Override
    public void setup(View view) {
        this.view = view;
        // Must run before the callbacks, which use context for Prefs, the adapter and the cast to
        // HomeActivity.
        context = getContext();
        loading = view.findViewById(R.id.loading);
        no_internet = view.findViewById(R.id.no_internet);
        no_items = view.findViewById(R.id.no_items);
        // Products are requested only from the success callback of this update, so a failed update
        // or too few points means no product query at all.
        new FirebaseUsers().updateCurrentPoints(new Prefs(context).getMY_REFERENCE(), -1, this);
        // Only the loading overlay is visible until a callback answers.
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
    public void onAddCompanyModelSuccess(CompanyModel companyModel) {

    }

    @Override
    public void onAddCompanyModelFailure() {

    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel companyModel) {

    }

    @Override
    public void onLoadCompanyModelFailure() {

    }

    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> list) {

    }

    @Override
    public void onLoadCompanyModelsFailure() {

    }

    @Override
    public void onAddProductModelSuccess(ProductModel productModel) {

    }

    @Override
    public void onAddProductModelFailure() {

    }

    @Override
    public void onLoadProductModelsSuccess(ArrayList<ProductModel> list) {
        // All overlays are hidden first, and the empty case then turns no_items back on.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);

        if (!list.isEmpty()) {
            // A span count of 1 makes the grid a plain vertical list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 1);
            RecyclerView recyclerView = view.findViewById(R.id.recycler);
            recyclerView.setLayoutManager(layoutManager);
            // A new adapter is created on each success, so a reload replaces the list rather than
            // adding to it.
            CompanyProductsAdapter adapter = new CompanyProductsAdapter(context, mParam1, mParam2);
            recyclerView.setAdapter(adapter);
            adapter.models = list;
            // The list is assigned after setAdapter, so this call is needed to draw the rows.
            adapter.notifyDataSetChanged();
        } else {
            no_items.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadProductModelsFailure() {

    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel notificationCompanyModel, TowersAdapter.ViewHolder holder, int holder_position) {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {

    }

    @Override
    public void onUpdateLoggedUserPointsSuccess(UserModel userModel) {
        FirebaseCompanyProducts firebaseCompanyProducts = new FirebaseCompanyProducts();
        // PointsFragment passes "", which takes the unfiltered getProducts branch.
        if (mParam3.isEmpty()) {
            firebaseCompanyProducts.getProducts(this);
        } else {
            firebaseCompanyProducts.getProducts(mParam3, this);
        }

    }

    @Override
    public void onUpdateLoggedUserPointsFailed() {
        // A failed points update shows the no-internet overlay and sends no product query.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    @Override
    public void onUserNotExists() {
        // Clears every saved preference and finishes the host activity. The cast throws
        // ClassCastException if the host is not HomeActivity.
        new Prefs(context).removeAll();
        ((HomeActivity) context).finish();

    }

    @Override
    public void onUserNotAvailable() {
        // Handled the same way as a missing user.
        new Prefs(context).removeAll();
        ((HomeActivity) context).finish();
    }

    @Override
    public void onUpdateLoggedUserPointsNotEnough() {
        // The user has too few points: the empty-state overlay shows along with an Arabic message
        // about insufficient points, and no products are requested.
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.VISIBLE);
        showMsg(view, "ليس لديك نقاط كافية");

    }
}
