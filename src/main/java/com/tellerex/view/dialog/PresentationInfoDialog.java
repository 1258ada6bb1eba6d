/*
 * Shows the signed-in user's name, phone, email and city read from Prefs. The user can edit them
 * through EditPresentationInfoActivity or submit them, with location and time, as a
 * BestNetHomeModel. Submitting fills the shared static WispConfig.bestNetHomeModel and hands it to
 * FirebaseHomeBestNetConfirmed, which answers through this dialog's add callbacks. Editing stores
 * the dialog in the static EditPresentationInfoActivity.profileDataUpdatedView, so the changed
 * user can come back through onProfileDataUpdated. The load callbacks of BestNetHomeMvpView are
 * empty.
 */
package com.tellerex.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.BestNetHomeModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseHomeBestNetConfirmed;
import com.tellerex.network.interfaces.BestNetHomeMvpView;
import com.tellerex.network.interfaces.ProfileDataUpdatedView;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.home.home_new.HomeNewFragment;
import com.tellerex.view.select_wisp.EditPresentationInfoActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class PresentationInfoDialog extends Dialog implements View.OnClickListener, BestNetHomeMvpView, ProfileDataUpdatedView {

    /**
     * Held as an Activity, so the edit button can call startActivity without adding a new-task
     * flag.
     */
    private Activity context;
    private Prefs prefs;
    private UserModel userModel;

    private TextView name, phone, email, city;

    public PresentationInfoDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_presentation_info);
        Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        this.getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;

        this.context = context;

        prefs = new Prefs(context);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        email = findViewById(R.id.email);
        city = findViewById(R.id.city);

        // onProfileDataUpdated replaces the userModel field, so the city sent on submit is the
        // edited one.
        userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);
        updateUI(userModel);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.send_layout).setOnClickListener(this);
        findViewById(R.id.edit_layout).setOnClickListener(this);

    }

    /**
     * Puts first and last name, joined by a space, into one view. Submit later reads that joined
     * text back as the user name.
     */
    private void updateUI(UserModel userModel) {
        name.setText(userModel.getFirst_name() + " " + userModel.getLast_name());
        phone.setText(userModel.getPhone_number());
        email.setText(userModel.getEmail());
        city.setText(userModel.getCity_name());
    }

    @Override
    protected void onStart() {
        // Refreshes only the views, from a local copy read out of Prefs. The userModel field keeps
        // the value set by the constructor or by onProfileDataUpdated.
        super.onStart();
        // first get from prefs
        UserModel userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);
        updateUI(userModel);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            dismiss();
        } else if (id == R.id.send_layout) {

            // WispConfig.bestNetHomeModel is a static shared object. This branch overwrites only
            // the user, date and location fields and leaves any others as they were.
            WispConfig.bestNetHomeModel.setUser_id(prefs.getMY_REFERENCE());
            // Name, phone and email are read from the text views, so they match what is on screen.
            WispConfig.bestNetHomeModel.setUser_name(name.getText().toString());
            WispConfig.bestNetHomeModel.setUser_entered_name(name.getText().toString());
            WispConfig.bestNetHomeModel.setUser_entered_phone(phone.getText().toString());
            WispConfig.bestNetHomeModel.setUser_entered_email(email.getText().toString());
            // City id and name come from the userModel field, since the city view holds only the
            // name.
            WispConfig.bestNetHomeModel.setUser_entered_city_id(userModel.getCity_id());
            WispConfig.bestNetHomeModel.setUser_entered_city_name(userModel.getCity_name());

            WispConfig.bestNetHomeModel.setDate(getCurrentDate());

            WispConfig.bestNetHomeModel.setLat(prefs.getMY_LOCATION_LAT());
            WispConfig.bestNetHomeModel.setLon(prefs.getMY_LOCATION_LON());
            // The address is derived from the same stored latitude and longitude sent just above.
            WispConfig.bestNetHomeModel.setAddress(HomeNewFragment.getCompleteAddressString(context, prefs.getMY_LOCATION_LAT(), prefs.getMY_LOCATION_LON()));

            // The result arrives later in onAddBestNestHomeModelSuccess or
            // onAddBestNestHomeModelFailure, and the dialog stays open until then.
            new FirebaseHomeBestNetConfirmed().addModel(WispConfig.bestNetHomeModel, this);

        } else if (id == R.id.edit_layout) {
            // The field is static, so it keeps referring to this dialog until something replaces
            // it.
            EditPresentationInfoActivity.profileDataUpdatedView = this;
            Intent intent = new Intent(context, EditPresentationInfoActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void onLoadBestNestHomeModelsSuccess(ArrayList<BestNetHomeModel> models) {

    }

    @Override
    public void onLoadBestNestHomeModelsFailure() {

    }

    @Override
    public void onAddBestNestHomeModelSuccess(BestNetHomeModel model) {

        // The confirmation dialog opens on the activity before this one is dismissed.
        new YourRequestDoneDialog(context).show();
        dismiss();

    }

    @Override
    public void onAddBestNestHomeModelFailure() {
        // The toast asks the user to check the internet connection. The dialog stays open, so send
        // can be pressed again.
        Toast.makeText(context, "رجاء فحص إتصال الأنترنت", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadBestNestHomeModelSuccess(BestNetHomeModel model) {

    }

    @Override
    public void onLoadBestNestHomeModelFailure() {

    }

    /**
     * Keeps the updated user for submit and refreshes the text views.
     */
    @Override
    public void onProfileDataUpdated(UserModel userModel) {
        this.userModel = userModel;
        updateUI(userModel);

    }

    // get now time
    public Date getCurrentDate() {
        // Gives the same instant as new Date().
        Calendar calendar = Calendar.getInstance();
        return calendar.getTime();
    }
}
