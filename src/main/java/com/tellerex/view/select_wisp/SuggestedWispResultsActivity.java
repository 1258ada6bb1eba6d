/*
 * Shows the internet providers suggested for the user's current location and records that
 * suggestion remotely. Creation fills two labels from the shared WispConfig request, then a
 * callback chain runs in a fixed order: location, nearby towers, company rates, then companies for
 * the chosen category. The company result builds a horizontal list, narrowing it to tower owners
 * when the category is WIFI. The first list that arrives is saved once, together with the user's
 * profile and per-company success chances. Location, tower and company failures hide the loading
 * panel and show the no-internet panel.
 */
package com.tellerex.view.select_wisp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.R;
import com.tellerex.models.BestNetHomeModel;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.CompanyRateModel;
import com.tellerex.models.CompanySuccessChancesModel;
import com.tellerex.models.TowersAdapterModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseCompanies;
import com.tellerex.network.FirebaseCompanyRates;
import com.tellerex.network.FirebaseCompanySuccessChances;
import com.tellerex.network.FirebaseHomeBestNet;
import com.tellerex.network.interfaces.BestNetHomeMvpView;
import com.tellerex.network.interfaces.CompaniesResponseMvpView;
import com.tellerex.network.interfaces.CompanyRateMvpView;
import com.tellerex.network.interfaces.CompanySuccessChancesView;
import com.tellerex.notiifications.models.NotificationCompanyModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.utilities.base.LocationViewModelInterface;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.adapters.CompaniesWispSuggesstionAdapter;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view_models.TowersViewModel;
import com.tellerex.view_models.TowersViewModelInterface;
import com.google.gson.Gson;

import java.util.ArrayList;

public class SuggestedWispResultsActivity extends BaseActivity implements CompaniesResponseMvpView, View.OnClickListener, CompanyRateMvpView {
    private LinearLayout loading, no_internet, no_items;
    private TextView speed_txt, session_txt;
    /**
     * Nearby towers from the second list that TowersViewModel returns; the WIFI filter matches
     * company ids against these.
     */
    private ArrayList<TowersAdapterModel> towersAdapterModels = new ArrayList<>();
    private ArrayList<TowersAdapterModel> allTowersAdapterModels = new ArrayList<>();
    /**
     * Null until the first non-empty company list arrives; addSuggestion and
     * addCompaniesSuccessChances read its models, so they run only after it is set.
     */
    private CompaniesWispSuggesstionAdapter adapter = null;
    /**
     * Set at the start of addSuggestion, so a later company-list callback does not save the
     * suggestion and success chances a second time.
     */
    boolean suggestion_added = false;
    /**
     * Filled by onLoadSuccess before companies are requested, so the adapter gets the loaded rates
     * when it is built.
     */
    private ArrayList<CompanyRateModel> companyRateModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggessted_wisp_results);
        speed_txt = findViewById(R.id.speed_txt);
        session_txt = findViewById(R.id.session_txt);
        findViewById(R.id.home_layout).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Each of the four known subscription categories maps to a speed label; a null or unknown
        // category leaves the layout's default text.
        if (WispConfig.bestNetHomeModel.getSubscription_category() != null) {
            switch (WispConfig.bestNetHomeModel.getSubscription_category()) {
                case "PERSONAL_USAGE":
                    speed_txt.setText("4MB");

                    break;
                case "SMALL_FAMILY":
                    speed_txt.setText("8MB");

                    break;
                case "MEDIUM_FAMILY":
                    speed_txt.setText("12MB");

                    break;
                case "BIG_FAMILY":
                    speed_txt.setText("16MB");

                    break;

            }
        }
        // Only the SOCIAL usage gets the first session label; any other value gets the second one.
        if (WispConfig.bestNetHomeModel.getUse_for().equals("SOCIAL")) {
            session_txt.setText("محدود");
        } else {
            session_txt.setText("غير محدود");
        }
        loading = findViewById(R.id.loading);
        no_internet = findViewById(R.id.no_internet);
        no_items = findViewById(R.id.no_items);
        // The loading panel stays visible until a callback further down the chain replaces it with
        // results or an error panel.
        loading.setVisibility(View.VISIBLE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        getCurrentLocation();

    }

    /**
     * Copies the stored user profile and location from Prefs into the shared request, then saves
     * it through FirebaseHomeBestNet, whose callbacks do nothing. The user name is the first and
     * last name joined by one space.
     */
    private void addSuggestion() {
        suggestion_added = true;
        Prefs prefs = new Prefs(this);
        UserModel userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);
        WispConfig.bestNetHomeModel.setUser_id(prefs.getMY_REFERENCE());
        WispConfig.bestNetHomeModel.setUser_name(userModel.getFirst_name() + " " + userModel.getLast_name());
        WispConfig.bestNetHomeModel.setUser_entered_name(userModel.getFirst_name() + " " + userModel.getLast_name());
        WispConfig.bestNetHomeModel.setUser_entered_phone(userModel.getPhone_number());
        WispConfig.bestNetHomeModel.setUser_entered_email(userModel.getEmail());
        WispConfig.bestNetHomeModel.setUser_entered_city_id(userModel.getCity_id());
        WispConfig.bestNetHomeModel.setUser_entered_city_name(userModel.getCity_name());
        WispConfig.bestNetHomeModel.setLat(prefs.getMY_LOCATION_LAT());
        WispConfig.bestNetHomeModel.setLon(prefs.getMY_LOCATION_LON());
        WispConfig.bestNetHomeModel.setAddress(HomeNewFragment.getCompleteAddressString(this, prefs.getMY_LOCATION_LAT(), prefs.getMY_LOCATION_LON()));
        // Each name and id is followed by " , ", so companies A (id 1) and B (id 2) give "A , B ,
        // " and "1 , 2 , ", trailing separator included; an empty list gives empty strings.
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (CompanyModel model : SuggestedWispResultsActivity.this.adapter.models) {
            names.append(model.getName());
            names.append(" , ");
            ids.append(model.getId());
            ids.append(" , ");

        }
        WispConfig.bestNetHomeModel.setCompany_suggessted_id(ids.toString());
        WispConfig.bestNetHomeModel.setCompany_suggessted_name(names.toString());
        new FirebaseHomeBestNet().addModel(WispConfig.bestNetHomeModel, new BestNetHomeMvpView() {
            @Override
            public void onAddBestNestHomeModelFailure() {

            }

            @Override
            public void onAddBestNestHomeModelSuccess(BestNetHomeModel model) {

            }

            @Override
            public void onLoadBestNestHomeModelFailure() {

            }

            @Override
            public void onLoadBestNestHomeModelSuccess(BestNetHomeModel model) {

            }

            @Override
            public void onLoadBestNestHomeModelsFailure() {

            }

            @Override
            public void onLoadBestNestHomeModelsSuccess(ArrayList<BestNetHomeModel> models) {

            }
        });
    }

    /**
     * getCurrentLocationHome from BaseActivity supplies float coordinates, which are widened to
     * double for loadTowers.
     */
    private void getCurrentLocation() {
        getCurrentLocationHome(this, new LocationViewModelInterface() {
            @Override
            public void onLoadSuccess(float lat, float lon) {
                loadTowers(lat, lon);
            }

            @Override
            public void onLoadFailure() {
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });
    }

    /**
     * On success both tower lists are kept and company rates are requested next, so the rates are
     * stored before the company list is built.
     */
    private void loadTowers(double lat, double lon) {
        new TowersViewModel(this, lat, lon, new TowersViewModelInterface() {
            @Override
            public void onLoadSuccess(ArrayList<TowersAdapterModel> allTowersAdapterModels, ArrayList<TowersAdapterModel> towersAdapterModels) {
                SuggestedWispResultsActivity.this.allTowersAdapterModels = allTowersAdapterModels;
                SuggestedWispResultsActivity.this.towersAdapterModels = towersAdapterModels;
                new FirebaseCompanyRates().getModels(SuggestedWispResultsActivity.this);
            }

            @Override
            public void onLoadFailure() {
                loading.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
                no_items.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Final step of the chain: clears all panels, then shows no_items for an empty list, or builds
     * the list with the rates loaded earlier.
     */
    @Override
    public void onLoadCompanyModelsSuccess(ArrayList<CompanyModel> models) {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        no_items.setVisibility(View.GONE);
        if (models.isEmpty()) {
            no_items.setVisibility(View.VISIBLE);

        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            RecyclerView recyclerView = findViewById(R.id.recycler);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(mLayoutManager);
            adapter = new CompaniesWispSuggesstionAdapter(this, companyRateModels);
            recyclerView.setAdapter(adapter);
            // For WIFI, companies appear in the order of their towers: towers owned by ids 1, 1
            // and 2 give companies 1 then 2.
            if (WispConfig.wisp_category.equals("WIFI")) {
                // Keep only companies that own a nearby tower, each listed once
                ArrayList<CompanyModel> nearbyCompanies = new ArrayList<>();
                for (TowersAdapterModel model : towersAdapterModels) {
                    for (CompanyModel company_model : models) {
                        if (model.getTowerModel().getCompany_id().equals(company_model.getId())) {
                            boolean found = false;
                            for (CompanyModel listedCompany : nearbyCompanies) {
                                if (listedCompany.getId().equals(company_model.getId())) {
                                    found = true;
                                    break;
                                }

                            }
                            if (!found) {
                                nearbyCompanies.add(company_model);
                            }
                            // Stops at the first company whose id matches this tower and moves on
                            // to the next tower.
                            break;
                        }
                    }
                }
                adapter.models = nearbyCompanies;

            } else {
                adapter.models = models;
            }
            adapter.notifyDataSetChanged();
            // Runs after adapter.models is set because both calls read it; a WIFI result with no
            // matching company is still saved, as empty strings.
            if (!suggestion_added) {
                addSuggestion();
                addCompaniesSuccessChances();
            }
        }
    }

    /**
     * Sends the listed companies to FirebaseCompanySuccessChances with callbacks that do nothing.
     */
    private void addCompaniesSuccessChances() {

        new FirebaseCompanySuccessChances().addChance(this, adapter.models, new CompanySuccessChancesView() {
            @Override
            public void onAddModelFailure() {

            }

            @Override
            public void onAddModelSuccess() {

            }

            @Override
            public void onLoadModelsFailure() {

            }

            @Override
            public void onLoadModelsSuccess(ArrayList<CompanySuccessChancesModel> models) {

            }
        });

    }

    /**
     * A failed company load shows the no-internet panel, as location and tower failures do.
     */
    @Override
    public void onLoadCompanyModelsFailure() {
        loading.setVisibility(View.GONE);
        no_internet.setVisibility(View.VISIBLE);
        no_items.setVisibility(View.GONE);
    }

    /**
     * The single-company, add and URL callbacks are left empty; this screen acts only on list
     * loads.
     */
    @Override
    public void onLoadCompanyModelFailure() {

    }

    @Override
    public void onLoadCompanyModelSuccess(CompanyModel model) {

    }

    @Override
    public void onAddCompanyModelFailure() {

    }

    @Override
    public void onAddCompanyModelSuccess(CompanyModel model) {

    }

    /**
     * Home starts HomeActivity in a fresh task, clearing this screen and everything beneath it
     * from the back stack; back only leaves this screen.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.home_layout) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (id == R.id.back) {
            onBackPressed();
        }
    }

    /**
     * A failed rate load changes nothing on screen and requests nothing further.
     */
    @Override
    public void onLoadFailure() {

    }

    /**
     * Rates arrive before companies: they are stored for the adapter, then the company list for
     * WispConfig.wisp_category is requested.
     */
    @Override
    public void onLoadSuccess(ArrayList<CompanyRateModel> models) {
        companyRateModels = models;
        new FirebaseCompanies().getCompanies(WispConfig.wisp_category, this);

    }

    @Override
    public void onAddFailure() {

    }

    @Override
    public void onAddSuccess(CompanyRateModel model) {

    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onUpdateCompanyModelUrlSuccess() {

    }

    @Override
    public void onUpdateCompanyModelUrlFailure() {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, TowersAdapter.ViewHolder holder) {

    }

    @Override
    public void onLoadCompanyModelForNotifiSuccess(CompanyModel model, NotificationCompanyModel notificationModel, TowersAdapter.ViewHolder holder, int
            position_click) {

    }
}
