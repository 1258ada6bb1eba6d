/*
 * Signs the user in with phone and password in two chained network steps.
 * FirebaseUsers.checkUserLogin reports to the login callbacks here. On success the session goes
 * into Prefs and updateMacAddress records the device, and only that second success opens
 * HomeActivity. Every failure path goes through showFailure, which brings the login button back.
 */
package com.tellerex.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tellerex.R;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.CheckUserLoginResponseMvpView;
import com.tellerex.network.interfaces.UpdateLoggedDeviceResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseFragment;
import com.tellerex.view.HomeActivity;

/**
 * Sign-in by phone and password. Success stores the session as sign-up does, records this device
 * on the account and opens HomeActivity.
 */
public class SignInFragment extends BaseFragment implements View.OnClickListener, CheckUserLoginResponseMvpView, UpdateLoggedDeviceResponseMvpView {

    private Context context;
    private EditText phone, password;
    private TextView login_button;
    private ProgressBar loading;

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setup(view);
    }

    @Override
    public void setup(View rootView) {
        context = getContext();
        phone = rootView.findViewById(R.id.phone);
        password = rootView.findViewById(R.id.password);
        login_button = rootView.findViewById(R.id.login_button);
        loading = rootView.findViewById(R.id.loading);
        login_button.setOnClickListener(this);
        rootView.findViewById(R.id.sign_up).setOnClickListener(this);
        rootView.findViewById(R.id.forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_button) {
            if (validate(phone, password)) {
                setLoading(true);
                // The button stays hidden from here until a failure callback or the move to Home,
                // which stops repeated login requests.
                new FirebaseUsers().checkUserLogin(this, getText(phone), getText(password));
            }
        } else if (id == R.id.sign_up) {
            // Whatever is in the phone field, even empty, is handed on to pre-fill sign-up.
            swapFragmentMain(context, EnterProfileDetailsFragment.newInstance(getText(phone)));
        } else if (id == R.id.forget_password) {
            startActivity(new Intent(context, ForgetPassActivity.class));
        }
    }

    /**
     * The spinner and the login button are always shown opposite to each other.
     */
    private void setLoading(boolean isLoading) {
        loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        login_button.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * Restores the button first so the user can try again after the error.
     */
    private void showFailure(String msg) {
        setLoading(false);
        showError(context, msg);
    }

    @Override
    public void onLoginSuccess(UserModel userModel) {
        // The name is stored as first and last joined by one space, e.g. "Sara" and "Ali" give
        // "Sara Ali".
        Prefs prefs = new Prefs(context);
        prefs.setMY_USERNAME(userModel.getFirst_name() + " " + userModel.getLast_name());
        prefs.setMY_REFERENCE(userModel.getId());
        // The whole user as JSON; EditPresentationInfoActivity and PrivateDataActivity read it
        // back with Gson.
        prefs.setMY_MODEL(new Gson().toJson(userModel));
        prefs.setMY_COUNTRY_CODE(userModel.getCounty_code());
        // Logs in to the cards store as sign-up does, which stores its access token.
        EnterProfileDetailsFragment.addUserToCardsStoreServer(context);
        // Home is not opened here; the flow continues in onUpdateLoggedDeviceSuccess or
        // onUpdateLoggedDeviceFailed.
        new FirebaseUsers().updateMacAddress(userModel.getId(), getMacAddr(), this);
    }

    @Override
    public void onPasswordWrong() {
        showFailure("كلمة المرور غير صحيحة");
    }

    @Override
    public void onLoginNotExist() {
        showFailure("رقم الهاتف غير مسجل");
    }

    @Override
    public void onLoadFailure() {
        showFailure("لم يتم تسجيل الدخول، برجاء فحص أتصال الأنترنت");
    }

    @Override
    public void onUpdateLoggedDeviceSuccess(String id) {
        // The host activity is finished and Home is started with a cleared task, so back cannot
        // return to sign-in.
        requireActivity().finish();
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onUpdateLoggedDeviceFailed() {
        // A failed device update shows the same connection message as a failed login and
        // re-enables the button, although the session is already in Prefs.
        onLoadFailure();
    }
}
