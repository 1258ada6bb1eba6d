/*
 * Asks FirebaseMobileAppVersion for the version record and reacts through the VersionNumberMvpView
 * callbacks; a wrong version or a network failure puts a text in R.id.message and goes no further.
 * On success it stores the FCM server key, then either asks FirebaseOperations to check the stored
 * reference against this device's id or shows sign-in. The check's three callbacks lead to
 * HomeActivity, to sign-in with a toast, or to the network message.
 */
package com.tellerex.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.MobileAppVersionModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseMobileAppVersion;
import com.tellerex.network.FirebaseOperations;
import com.tellerex.network.interfaces.CheckLoggedDeviceResponseMvpView;
import com.tellerex.network.interfaces.VersionNumberMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.view.main.SignInFragment;

/**
 * The launcher. It checks the app version first; then a stored session that was opened on this
 * device goes to HomeActivity, anything else to the sign-in screen in R.id.main_container, which
 * also hosts sign-up. "IsLogin" (after a password reset) always lands on sign-in.
 */
public class MainActivity extends BaseActivity implements VersionNumberMvpView, CheckLoggedDeviceResponseMvpView {

    private ProgressBar loading;
    private TextView message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        loading = findViewById(R.id.loading);
        message = findViewById(R.id.message);
        // Only on a fresh start; after recreation the fragment manager restores any fragment
        // already shown, so the version check is not run again.
        if (savedInstanceState == null) {
            loading.setVisibility(View.VISIBLE);
            new FirebaseMobileAppVersion().getVERSION_NUMBER(this);
        }
    }

    private void showSignIn() {
        loading.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, SignInFragment.newInstance())
                .commit();
    }

    private void showMessage(String text) {
        loading.setVisibility(View.GONE);
        message.setText(text);
        message.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadVersionModelSuccess(MobileAppVersionModel model) {
        Prefs prefs = new Prefs(this);
        // Saved before branching, so the key is stored whichever screen comes next.
        prefs.setFCM_SERVER_KEY(model.getFcm_server_token());
        // An IsLogin extra or an empty stored reference skips the device check and goes straight
        // to sign-in.
        if (!getIntent().getBooleanExtra("IsLogin", false) && !prefs.getMY_REFERENCE().isEmpty()) {
            // Sends the stored reference and this device's id from getMacAddr; the answer arrives
            // in one of the three onCheckLoggedDevice callbacks.
            new FirebaseOperations().checkLoggedDevice(prefs.getMY_REFERENCE(), getMacAddr(), this);
        } else {
            showSignIn();
        }
    }

    @Override
    public void onLoadVersionModelWrongData(MobileAppVersionModel model) {
        showMessage("يوجد إصدار أحدث من التطبيق، رجاء تحديث التطبيق للمتابعة");
    }

    @Override
    public void onLoadVersionModelFailure() {
        showMessage(getString(R.string.check_your_network));
    }

    /**
     * Required by VersionNumberMvpView; this screen never sets a version, so these bodies stay
     * empty.
     */
    @Override
    public void onSetVersionModelSuccess(MobileAppVersionModel model) {

    }

    @Override
    public void onSetVersionModelFailure() {

    }

    @Override
    public void onCheckLoggedDeviceSuccess(UserModel model) {
        startActivity(new Intent(this, HomeActivity.class));
        // finish takes the launcher off the back stack, so Back from HomeActivity does not return
        // here.
        finish();
    }

    @Override
    public void onCheckLoggedDeviceDataWrong() {
        // The session belongs to another device: a long toast, then the sign-in screen.
        Toast.makeText(this, "تم تسجيل الدخول بهذا الحساب من جهاز آخر، رجاء تسجيل الدخول", Toast.LENGTH_LONG).show();
        showSignIn();
    }

    @Override
    public void onCheckLoggedDeviceFailed() {
        showMessage(getString(R.string.check_your_network));
    }
}
