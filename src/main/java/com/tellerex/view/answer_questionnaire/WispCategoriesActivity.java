/*
 * Asks which connection category the user has: WIFI, ADSL, VSAT or 4G. The choice is written to
 * the static WispConfig.wisp_category and to the home model's type and wisp_category, and
 * OldOrNewActivity is then opened. SubCatRateCompanyActivity later reads WispConfig.wisp_category
 * to decide its next screen.
 */
package com.tellerex.view.answer_questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;

public class WispCategoriesActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wisp_categories);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.wifi_layout).setOnClickListener(this);
        findViewById(R.id.adsl_layout).setOnClickListener(this);
        findViewById(R.id.vsat_layout).setOnClickListener(this);
        findViewById(R.id._4g_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wifi_layout) {
            // SubCatRateCompanyActivity compares wisp_category with the exact string "WIFI".
            // Renaming this literal changes where its yes button leads.
            WispConfig.wisp_category = "WIFI";
            WispConfig.bestNetHomeModel.setType("WIFI");
            WispConfig.bestNetHomeModel.setWisp_category("WIFI");
            startActivity(new Intent(this, OldOrNewActivity.class));
        } else if (id == R.id.adsl_layout) {
            WispConfig.wisp_category = "ADSL";
            WispConfig.bestNetHomeModel.setType("ADSL");
            WispConfig.bestNetHomeModel.setWisp_category("ADSL");
            startActivity(new Intent(this, OldOrNewActivity.class));
        } else if (id == R.id.vsat_layout) {
            WispConfig.wisp_category = "VSAT";
            WispConfig.bestNetHomeModel.setType("VSAT");
            WispConfig.bestNetHomeModel.setWisp_category("VSAT");
            startActivity(new Intent(this, OldOrNewActivity.class));
        } else if (id == R.id._4g_layout) {
            // The view id is spelled _4g_layout because a Java identifier cannot start with a
            // digit, yet the stored value is still "4G".
            WispConfig.wisp_category = "4G";
            WispConfig.bestNetHomeModel.setType("4G");
            WispConfig.bestNetHomeModel.setWisp_category("4G");
            startActivity(new Intent(this, OldOrNewActivity.class));
        } else if (id == R.id.back) {
            // Back closes this screen. A category stored by an earlier tap remains in WispConfig.
            finish();
        }
    }
}
