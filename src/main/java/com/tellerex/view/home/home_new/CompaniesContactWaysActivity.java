/*
 * Loads the full company list through FirebaseCompanies and shows it as a single-column list of
 * WispCompanyAdapter rows. Three status panels (loading, no internet, no items) are switched by
 * the request callbacks. Only the list success and list failure callbacks of
 * CompaniesResponseMvpView do anything here. The back button just closes the screen.
 */
package com.tellerex.view.home.home_new;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.adapters.WispCompanyAdapter;

import java.util.ArrayList;

public class CompaniesContactWaysActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Status panels; each callback path leaves at most one of them visible.
     */
    private LinearLayout loading;
private LinearLayout no_internet;
private LinearLayout no_items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_companies_contact_ways);

        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);

        findViewById(R.id.back).setOnClickListener(this);

        // The request starts once in onCreate. The layout's initial panel state stays on screen
        // until one of the two list callbacks below runs.
        new FirebaseCompanies().getCompanies(new CompaniesResponseMvpView() {
            @Override
            public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> models) {
                setRecyclerData(models);
            }

            @Override
            public void onLoadCompanyModelsFailure() {
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }

            // The remaining callbacks serve other uses of the shared interface and are
            // deliberately no-ops on this screen.
            @Override
            public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel model, CompanyProductsAdapter.ViewHolder holder) {

            }

            @Override
            public void onLoadCompanyModelSuccess(CompanyModel companyModel) {

            }

            @Override
            public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel model, TowersAdapter.ViewHolder holder) {

            }

            @Override
            public void onLoadCompanyModelFailure() {

            }

            @Override
            public void onAddCompanyModelSuccess(CompanyModel companyModel) {

            }

            @Override
            public void onAddCompanyModelFailure() {

            }

            @Override
            public void onLoadCompanyModelForNotifiSuccess(CompanyModel companyModel, NotificationCompanyModel model, TowersAdapter.ViewHolder holder, int int_position) {

            }

            @Override
            public void onUpdateCompanyModelUrlSuccess() {

            }

            @Override
            public void onUpdateCompanyModelUrlFailure() {

            }
        });
    }

    /**
     * All three panels are hidden first so that only one outcome shows. An empty list then reveals
     * the no-items panel and leaves the RecyclerView untouched; a non-empty list is shown in the
     * grid.
     */
    private void setRecyclerData(ArrayList<CompanyModel> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
    no_items.setVisibility(View.GONE);

        if (models.isEmpty()){
            no_items.setVisibility(View.VISIBLE);
        }else{
            // A span count of 1 with vertical orientation makes the grid behave as a plain
            // vertical list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            RecyclerView recyclerView = findViewById(R.id.recycler);

            recyclerView.setLayoutManager(gridLayoutManager);
            // A fresh adapter is built on each call. The models are assigned after setAdapter, so
            // notifyDataSetChanged is what makes the rows appear.
            WispCompanyAdapter adapter = new WispCompanyAdapter(this);
            recyclerView.setAdapter(adapter);
            adapter.models = models;
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
