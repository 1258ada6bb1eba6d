/*
 * Lets the user pick or type the company they use now, rate it on three bars, and then either send
 * that rating or go on to the next questionnaire screen. A company picked in
 * SelectCompanyWispDialog lands in model, and a typed one lands only in company_name. The device
 * location is looked up when the screen opens and attached to any rating sent. Choices are also
 * written into the static WispConfig models, which other questionnaire screens share. Each
 * Firebase save starts the loading indicator, and its success or failure callback ends it.
 */
package com.tellerex.view.answer_questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.CompanyModel;
import com.tellerex.models.CompanyRateModel;
import com.tellerex.models.CompanyWantToMoveFromModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseCompanyRates;
import com.tellerex.network.FirebaseCompanyWantToMoveFrom;
import com.tellerex.network.interfaces.CompanyRateMvpView;
import com.tellerex.network.interfaces.CompanyWantToMoveFromView;
import com.tellerex.network.interfaces.CompanyWispSelectedView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.utilities.base.LocationViewModelInterface;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.SelectCompanyWispDialog;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.tellerex.view.select_wisp.PrivateDataActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;

public class SubCatRateCompanyActivity extends BaseActivity implements View.OnClickListener, CompanyWispSelectedView, CompanyRateMvpView {
    /**
     * The company picked in SelectCompanyWispDialog. It is null when none was picked or when a
     * name was typed instead, and then company_name's text is the only record of the company.
     */
    private CompanyModel model;

    /**
     * The three bars' values are copied into a CompanyRateModel on submit and then reset to 0.
     */
    private RatingBar price_for_service, technical_support, service_quality;
    private TextView company_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_cat_rate_company);
        company_name = findViewById(R.id.company_name);
        price_for_service = findViewById(R.id.price_for_service);
        technical_support = findViewById(R.id.technical_support);
        service_quality = findViewById(R.id.service_quality);

        findViewById(R.id.select_company_layout).setOnClickListener(this);
        findViewById(R.id.rate_company).setOnClickListener(this);
        findViewById(R.id.yes).setOnClickListener(this);
        findViewById(R.id.no).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Starts the location lookup as soon as the screen opens, so that lat, lng and address can
        // be filled in before a rating is submitted.
        getCurrentLocation();
    }


    /**
     * The location attached to a rating. Until onLoadSuccess runs, or after onLoadFailure, they
     * stay 0.0, 0.0 and an empty address, and a rating sent then carries those values.
     */
    private Double lat = 0.0, lng = 0.0;
    private String address = "";

    private void getCurrentLocation() {
        getCurrentLocationHome(this, new LocationViewModelInterface() {
            @Override
            public void onLoadSuccess(float latitude, float longitude) {
                lat = (double) latitude;
                lng = (double) longitude;
                // The float coordinates are widened to double and turned into an address string by
                // HomeNewFragment's helper.
                address = HomeNewFragment.getCompleteAddressString(SubCatRateCompanyActivity.this, lat, lng);
            }

            @Override
            public void onLoadFailure() {

            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.yes) {
            // A company counts as chosen when a model was picked or company_name holds text. Only
            // when both are missing is the user stopped with a toast.
            if (model == null && company_name.getText().toString().isEmpty()) {
                Toast.makeText(this, "رجاء إختيار الشركة" + " أولا", Toast.LENGTH_SHORT).show();
            } else {
                // WispConfig.wisp_category is set by WispCategoriesActivity. Only the exact string
                // "WIFI" leads to SubscriptionCategoryActivity, and any other value leads to
                // PrivateDataActivity.
                if (WispConfig.wisp_category.equals("WIFI")) {
                    startActivity(new Intent(SubCatRateCompanyActivity.this, SubscriptionCategoryActivity.class));
                } else {
                    startActivity(new Intent(SubCatRateCompanyActivity.this, PrivateDataActivity.class));
                }

                // The next screen has already been started. The loading indicator and the save
                // below still run, and the add callbacks call endLoading.
                startLoading(this);
                String company_id = "" , companyName = company_name.getText().toString();
                // A picked model supplies its id and name. For a typed name the id stays empty and
                // the typed text is sent.
                if (model != null) {
                    company_id = model.getId();
                    companyName = model.getName();
                }
                // Stores the company with the tag "FROM". Only the two add callbacks act, and each
                // ends the loading indicator.
                new FirebaseCompanyWantToMoveFrom().addModel(this, company_id, companyName, "FROM", new CompanyWantToMoveFromView() {
                    @Override
                    public void onLoadModelsFailure() {
                    }

                    @Override
                    public void onAddModelSuccess() {
                        endLoading(SubCatRateCompanyActivity.this);
                    }

                    @Override
                    public void onAddModelFailure() {
                        endLoading(SubCatRateCompanyActivity.this);
                    }

                    @Override
                    public void onLoadModelsSuccess(ArrayList<CompanyWantToMoveFromModel> models) {

                    }
                });

            }
        } else if (id == R.id.no) {
            Intent intent = new Intent(this, HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so
            // HomeActivity becomes the only screen and back cannot lead into the questionnaire.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);


        } else if (id == R.id.select_company_layout) {
            // The dialog reports back through onCompanyWispSelected or onCompanyWispName, which
            // set model and company_name for the checks in onClick.
            new SelectCompanyWispDialog(this, this).show();
        } else if (id == R.id.rate_company) {
            if (model == null && company_name.getText().toString().isEmpty()) {
                Toast.makeText(this, "رجاء إختيار الشركة" + " أولا", Toast.LENGTH_SHORT).show();
            } else {
                Prefs prefs = new Prefs(this);
                // The signed-in user is rebuilt from the JSON stored in Prefs, and its country
                // code and first and last names are copied into the rating.
                UserModel userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);
                CompanyRateModel rateModel = new CompanyRateModel();
                rateModel.setId("");
                rateModel.setAvailable(true);
                rateModel.setDate(new Date());
                if (model != null) {
                    rateModel.setCompany_id(model.getId());
                    rateModel.setCompany_name(model.getName());
                } else {
                    // A typed name has no company id, so "-1" marks it, the same id that
                    // onCompanyWispName writes into the home model.
                    rateModel.setCompany_id("-1");
                    rateModel.setCompany_name(company_name.getText().toString());
                }
                rateModel.setCountry_code(userModel.getCounty_code());
                rateModel.setUser_id(prefs.getMY_REFERENCE());
                rateModel.setUser_name(userModel.getFirst_name() + " " + userModel.getLast_name());
                rateModel.setType(0);
                rateModel.setPrice_for_service_rate(price_for_service.getRating());
                rateModel.setService_quality_rate(service_quality.getRating());
                rateModel.setTechnical_support_rate(technical_support.getRating());
                rateModel.setLan(lat);
                rateModel.setLon(lng);
                rateModel.setAddress(address);
                // This date replaces the one set a few lines above, so getCurrentDate() decides
                // the stored date.
                rateModel.setDate(getCurrentDate());
                WispConfig.bestNetServicesModel.setAddress(address);
                // The home model gets the plain mean of the three bars. For example, 4 + 3 + 5 =
                // 12, and 12 / 3 = 4.0, stored as the string "4.0".
                float rate = rateModel.getPrice_for_service_rate() + rateModel.getService_quality_rate() + rateModel.getTechnical_support_rate();
                rate = rate / 3;
                WispConfig.bestNetHomeModel.setCompany_rate("" + rate);
                // The result arrives in onAddSuccess or onAddFailure, and each of them ends the
                // loading started on the next line.
                new FirebaseCompanyRates().addModel(rateModel, this);
                startLoading(this);
                // The bars are cleared only after their values were copied into rateModel, so the
                // reset does not change what is sent.
                price_for_service.setRating(0f);
                service_quality.setRating(0f);
                technical_support.setRating(0f);
            }
        } else if (id == R.id.back) {
            onBackPressed();
        }
    }

    @Override
    public void onCompanyWispSelected(CompanyModel model) {
        // A pick from the dialog is kept for onClick, and its id and name go into the shared home
        // model.
        this.model = model;
        company_name.setText(model.getName());
        WispConfig.bestNetHomeModel.setCompany_id(model.getId());
        WispConfig.bestNetHomeModel.setCompany_name(model.getName());
    }

    @Override
    public void onCompanyWispName(String name) {
        // A typed name replaces a model picked earlier from the dialog, so onClick takes its
        // typed-name path, and goes into the shared WispConfig home model ("-1": given by name).
        this.model = null;
        company_name.setText(name);
        WispConfig.bestNetHomeModel.setCompany_id("-1");
        WispConfig.bestNetHomeModel.setCompany_name(name);
    }

    @Override
    public void onLoadSuccess(ArrayList<CompanyRateModel> models) {

    }

    @Override
    public void onLoadFailure() {

    }

    @Override
    public void onLoadModelFailure() {

    }

    @Override
    public void onAddSuccess(CompanyRateModel model) {
        // On a successful save, a toast confirms it and the loading started in the rate_company
        // branch is hidden.
        Toast.makeText(this, "تم التقييم بنجاح", Toast.LENGTH_SHORT).show();
        endLoading(this);
    }

    @Override
    public void onAddFailure() {
        // On a failed save, a toast is shown and loading is still ended, so the screen is not left
        // blocked.
        Toast.makeText(this, "رجاء فحص إتصال الإنترنت", Toast.LENGTH_SHORT).show();
        endLoading(this);
    }
}
