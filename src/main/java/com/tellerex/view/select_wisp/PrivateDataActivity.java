/*
 * Shows the signed-in user's name, phone, e-mail and city, parsed from the JSON in Prefs. Next
 * copies them into the shared WispConfig.bestNetHomeModel and opens UserInternetToActivity.
 */
package com.tellerex.view.select_wisp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.models.UserModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.answer_questionnaire.UserInternetToActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.google.gson.Gson;

/**
 * For the categories other than WIFI: shows the user's data that goes with the request, puts it in
 * the home model and asks next what the internet is used for.
 */
public class PrivateDataActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView name, phone, email, city;
    private UserModel userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_data);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        email = findViewById(R.id.email);
        city = findViewById(R.id.city);
        // Requires a user saved in MY_MODEL; if Gson gets no JSON, userModel is null and the
        // following lines throw.
        userModel = new Gson().fromJson(new Prefs(this).getMY_MODEL(), UserModel.class);
        // Joined with one space; this joined text is what next stores as the entered name.
        name.setText(userModel.getFirst_name() + " " + userModel.getLast_name());
        phone.setText(userModel.getPhone_number());
        email.setText(userModel.getEmail());
        city.setText(userModel.getCity_name());
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next) {
            // WispConfig.bestNetHomeModel must exist; StartSelectCompanyActivity creates a fresh
            // one when its start button is pressed. The name, phone and e-mail are copied from the
            // displayed text.
            WispConfig.bestNetHomeModel.setUser_entered_name(name.getText().toString());
            WispConfig.bestNetHomeModel.setUser_entered_phone(phone.getText().toString());
            WispConfig.bestNetHomeModel.setUser_entered_email(email.getText().toString());
            // The city id is not shown on screen, so both city values come straight from
            // userModel.
            WispConfig.bestNetHomeModel.setUser_entered_city_id(userModel.getCity_id());
            WispConfig.bestNetHomeModel.setUser_entered_city_name(userModel.getCity_name());
            startActivity(new Intent(this, UserInternetToActivity.class));
        } else if (view.getId() == R.id.back) {
            finish();
        }
    }
}
