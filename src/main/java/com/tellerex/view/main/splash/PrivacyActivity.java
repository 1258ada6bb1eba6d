/*
 * Static privacy text screen whose only action, back, finishes it.
 */
package com.tellerex.view.main.splash;

import android.os.Bundle;

import com.tellerex.R;
import com.tellerex.utilities.base.BaseActivity;

/**
 * The privacy policy, opened from sign-up; back returns there.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}
