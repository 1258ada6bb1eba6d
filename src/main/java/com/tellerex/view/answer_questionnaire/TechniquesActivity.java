/*
 * Asks the user to pick one of three techniques types and routes to a different screen for each.
 * The choice is written both to the static WispConfig.wisp_techniques_type and to
 * WispConfig.bestNetHomeModel, so later screens can read it from either place.
 */
package com.tellerex.view.answer_questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.ServicesActivity;
import com.tellerex.view.select_wisp.works.WorksActivity;

public class TechniquesActivity extends AppCompatActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_techniques);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.forward_home_layout).setOnClickListener(this);
        findViewById(R.id.forward_works_layout).setOnClickListener(this);
        findViewById(R.id.forward_service_provider_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both stores get the same literal so the two copies agree. Only "Home" continues in this
        // questionnaire, with WispCategoriesActivity.
        if (id == R.id.forward_home_layout){
            WispConfig.wisp_techniques_type = "Home";
            WispConfig.bestNetHomeModel.setWisp_techniques_type("Home");
            startActivity(new Intent(this,WispCategoriesActivity.class));
        }else if (id == R.id.forward_works_layout){
            WispConfig.wisp_techniques_type = "Works";
            WispConfig.bestNetHomeModel.setWisp_techniques_type("Works");
            // "Works" and "ServiceProvider" open screens from the select_wisp package instead of
            // WispCategoriesActivity.
            startActivity(new Intent(this,WorksActivity.class));

        }else if (id == R.id.forward_service_provider_layout){
            WispConfig.wisp_techniques_type = "ServiceProvider";
            WispConfig.bestNetHomeModel.setWisp_techniques_type("ServiceProvider");
            startActivity(new Intent(this,ServicesActivity.class));
        }else if (id == R.id.back){
            // Back closes this screen without touching the stored type.
            finish();
        }

    }
}
