/*
 * Asks which subscription category fits the user and writes the chosen constant into the shared
 * WispConfig.bestNetHomeModel. It then opens UserInternetToActivity. SubCatRateCompanyActivity
 * opens this screen only when the category chosen earlier is WIFI.
 */
package com.tellerex.view.answer_questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;

public class SubscriptionCategoryActivity extends AppCompatActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_category);
        findViewById(R.id.small_family).setOnClickListener(this);
        findViewById(R.id.big_family).setOnClickListener(this);
        findViewById(R.id.personal_usage).setOnClickListener(this);
        findViewById(R.id.medium_family).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back only closes this screen. A category stored by an earlier tap stays in the shared
        // model.
        if (id == R.id.back){
            finish();
        }else if (id == R.id.small_family){
            // Each of the four options stores a different constant but opens the same next screen.
            // A later tap overwrites the earlier value.
            WispConfig.bestNetHomeModel.setSubscription_category("SMALL_FAMILY");
            startActivity(new Intent(this,UserInternetToActivity.class));
        }else if (id == R.id.big_family){
            WispConfig.bestNetHomeModel.setSubscription_category("BIG_FAMILY");
            startActivity(new Intent(this,UserInternetToActivity.class));
        }else if (id == R.id.personal_usage){
            WispConfig.bestNetHomeModel.setSubscription_category("PERSONAL_USAGE");
            startActivity(new Intent(this,UserInternetToActivity.class));
        }else if (id == R.id.medium_family){
            WispConfig.bestNetHomeModel.setSubscription_category("MEDIUM_FAMILY");
            startActivity(new Intent(this,UserInternetToActivity.class));
        }
    }
}
