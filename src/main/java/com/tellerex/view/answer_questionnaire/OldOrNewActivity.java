/*
 * Routes the user after they answer whether they already have a provider. The screen registers
 * itself as the one click listener for its three views, so onClick tells the answers apart by view
 * id. A new subscriber's path depends on WispConfig.wisp_category, a static value that an earlier
 * screen must already have set.
 */
package com.tellerex.view.answer_questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.view.select_wisp.PrivateDataActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;

/**
 * Asks whether the user already has a provider. An old subscriber names and rates it first
 * (SubCatRateCompanyActivity); a new one goes straight to the next questions.
 */
public class OldOrNewActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_or_new);
        findViewById(R.id.old_layout).setOnClickListener(this);
        findViewById(R.id.new_layout).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.old_layout) {
            startActivity(new Intent(this, SubCatRateCompanyActivity.class));
        } else if (id == R.id.new_layout) {
            // The match is exact and case-sensitive, so only "WIFI" opens
            // SubscriptionCategoryActivity and any other category falls to PrivateDataActivity. A
            // null category throws here, because equals is called on it.
            if (WispConfig.wisp_category.equals("WIFI")) {
                startActivity(new Intent(this, SubscriptionCategoryActivity.class));
            } else {
                startActivity(new Intent(this, PrivateDataActivity.class));
            }
        } else if (id == R.id.back) {
            finish();
        }
    }
}
