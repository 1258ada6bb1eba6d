package com.tellerex.view.main.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.models.BestNetHomeModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.answer_questionnaire.TechniquesActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.BestNetServiceProviderModel;
import com.tellerex.view.select_wisp.works.BestNetWorksModel;

/**
 * Start of "best net at your place", reached after sign-up and from Home: start opens the request
 * kinds (TechniquesActivity) with fresh answers, skip goes to Home.
 */
public class StartSelectCompanyActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_select_company);
        // After sign-up HomeActivity has not run yet, and the companies, towers and popups are
        // filtered by its country code.
        HomeActivity.countryCode = new Prefs(this).getMY_COUNTRY_CODE();
        findViewById(R.id.start).setOnClickListener(this);
        findViewById(R.id.skip).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.start) {
            WispConfig.bestNetHomeModel = new BestNetHomeModel();
            WispConfig.bestNetWorksModel = new BestNetWorksModel();
            WispConfig.bestNetServicesModel = new BestNetServiceProviderModel();
            startActivity(new Intent(this, TechniquesActivity.class));
        } else if (view.getId() == R.id.skip) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
