/*
 * Records what the user mainly uses the internet for by writing one of four constants into
 * WispConfig.bestNetHomeModel's use_for. It then shows YouDoneDialog. No further activity is
 * started from here, so the dialog ends this path of the questionnaire.
 */
package com.tellerex.view.answer_questionnaire;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tellerex.R;
import com.tellerex.view.dialog.YouDoneDialog;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;

public class UserInternetToActivity extends AppCompatActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_internet_to);
        findViewById(R.id.social_layout).setOnClickListener(this);
        findViewById(R.id.movies_layout).setOnClickListener(this);
        findViewById(R.id.files_download).setOnClickListener(this);
        findViewById(R.id.games).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.social_layout){
            WispConfig.bestNetHomeModel.setUse_for("SOCIAL");
            // The value is stored before the dialog is shown, so the shared model already holds it
            // while the dialog is open. Tapping another option overwrites it.
            new YouDoneDialog(this).show();
        }else if (id == R.id.movies_layout){
            WispConfig.bestNetHomeModel.setUse_for("MOVIES");
            new YouDoneDialog(this).show();
        }else if (id == R.id.files_download){
            WispConfig.bestNetHomeModel.setUse_for("FILES_DOWNLOAD");
            new YouDoneDialog(this).show();
        }else if (id == R.id.games){
            WispConfig.bestNetHomeModel.setUse_for("GAMES");
            new YouDoneDialog(this).show();
        }else if (id == R.id.back){
            // Back goes through onBackPressed and leaves any stored use_for in place.
            onBackPressed();
        }
    }
}
