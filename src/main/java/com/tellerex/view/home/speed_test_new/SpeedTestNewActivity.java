/*
 * Runs an upload speed test for the company and package passed in the intent extras. The test
 * blocks, so it runs on a worker thread, and its result comes back to the UI thread in
 * onTestFinished. A non-zero speed is shown and saved through FirebaseSpeedTest with the user from
 * Prefs. Its callbacks only show toasts, and the load callbacks have empty bodies.
 */
package com.tellerex.view.home.speed_test_new;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.SpeedTestModel;
import com.tellerex.network.FirebaseSpeedTest;
import com.tellerex.network.interfaces.SpeedTestResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.view.home.speed_test_new.test.HttpUploadTest;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Shows the company and the package speed chosen in SpeedTestSelectCompanyFragment, runs the
 * upload test on opening, shows the measured speed beside the package speed and saves the result
 * to SPEED_TEST.
 */
public class SpeedTestNewActivity extends BaseActivity implements View.OnClickListener, SpeedTestResponseMvpView {

    private TextView company_name;
    private TextView package_speed;
    private TextView upload_speed;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_speed_test_new);

        company_name = findViewById(R.id.company_name);
        package_speed = findViewById(R.id.package_speed);
        upload_speed = findViewById(R.id.upload_speed);
        loading = findViewById(R.id.loading);

        findViewById(R.id.back).setOnClickListener(this);

        // Extras set by the caller; a missing extra gives null, and setText(null) leaves the view
        // empty.
        company_name.setText(getIntent().getStringExtra("company_name"));
        package_speed.setText(getIntent().getStringExtra("package_speed"));

        // The URL is read here on the main thread and captured as final so the worker thread can
        // use it.
        final String url = getString(R.string.speed_test_upload_url);
        // HttpUploadTest.measure joins its upload thread for several seconds. Running it on the
        // main thread would freeze the UI, and Android throws on network use there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                double speed;
                try {
                    speed = new HttpUploadTest(url).measure();
                } catch (Exception e) {
                    // Any exception becomes 0, the same value measure returns when nothing was
                    // sent, so onTestFinished treats both as failure.
                    speed = 0;
                }
                final double measured = speed;
                // Views may only be touched on the UI thread, so the result is posted back before
                // any text changes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onTestFinished(measured);
                    }
                });
            }
        }).start();
    }

    private void onTestFinished(double speed) {
        loading.setVisibility(View.GONE);
        // 0 marks a failed test: a dash is shown and nothing is saved.
        if (speed == 0) {
            upload_speed.setText("-");
            Toast.makeText(this, "فشل الإختبار رجاء فحص إتصال الإنترنت", Toast.LENGTH_SHORT).show();
            return;
        }
        // Locale.US keeps a dot as the decimal mark whatever the device language, so 3.14159 shows
        // as "3.14".
        upload_speed.setText(String.format(Locale.US, "%.2f", speed));

        Prefs prefs = new Prefs(this);
        SpeedTestModel model = new SpeedTestModel();
        model.setDate(getCurrentDate());
        model.setUser_id(prefs.getMY_REFERENCE());
        model.setUser_name(prefs.getMY_USERNAME());
        model.setCompany_id(getIntent().getStringExtra("company_id"));
        model.setCompany_name(getIntent().getStringExtra("company_name"));
        model.setPackage_speed(getIntent().getStringExtra("package_speed"));
        // The unrounded measured value is stored, not the two-decimal text shown on screen.
        model.setUpload_speed(speed);
        new FirebaseSpeedTest().addModel(model, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onAddModelSuccess(SpeedTestModel model) {
        Toast.makeText(this, "تم حفظ نتيجة الإختبار", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAddModelFailure() {
        Toast.makeText(this, "رجاء فحص إتصال الإنترنت والمحاولة مرة أخري", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadModelsSuccess(ArrayList<SpeedTestModel> models) {

    }

    @Override
    public void onLoadModelsFailure() {

    }
}
