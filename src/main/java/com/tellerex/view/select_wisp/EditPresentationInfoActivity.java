/*
 * Loads the saved user from the JSON in Prefs, lets the user edit it, and sends it to
 * FirebaseUsers.updateUserData with this activity as callback. Prefs, the static listener and the
 * screen change only in onUpdateModelSuccess, so a failed update leaves the stored profile as it
 * was. A new city comes back from SelectCityDialog through onCitySelected.
 */
package com.tellerex.view.select_wisp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tellerex.R;
import com.tellerex.models.CityModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.CitySelectedView;
import com.tellerex.network.interfaces.ProfileDataUpdatedView;
import com.tellerex.network.interfaces.UpdateUserInfoMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.utilities.base.BaseActivity;
import com.tellerex.view.dialog.SelectCityDialog;

/**
 * Edits the signed-in user's name, phone, e-mail and city. The saved data also goes to Prefs
 * MY_MODEL and, when set, to profileDataUpdatedView.
 */
public class EditPresentationInfoActivity extends BaseActivity implements View.OnClickListener, CitySelectedView, UpdateUserInfoMvpView {

    /**
     * Static and set from outside; it is checked for null before use. It keeps its value after
     * this activity finishes.
     */
    public static ProfileDataUpdatedView profileDataUpdatedView;

    private Prefs prefs;
    private UserModel userModel;
    private EditText first_name, last_name, phone, email;
    private TextView city_title, save;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_presentation_info);
        prefs = new Prefs(this);
        first_name = findViewById(R.id.first_name);
        last_name = findViewById(R.id.last_name);
        phone = findViewById(R.id.phone);
        email = findViewById(R.id.email);
        city_title = findViewById(R.id.city_title);
        save = findViewById(R.id.save);
        loading = findViewById(R.id.loading);

        // Needs a user already saved in MY_MODEL, as sign-in does; with no saved model userModel
        // is null and the next line throws.
        userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);
        first_name.setText(userModel.getFirst_name());
        last_name.setText(userModel.getLast_name());
        phone.setText(userModel.getPhone_number());
        email.setText(userModel.getEmail());
        city_title.setText(userModel.getCity_name());

        save.setOnClickListener(this);
        findViewById(R.id.select_city).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            // The first empty field gets the error and the save stops there. Text is trimmed, so a
            // field of only spaces counts as empty. The city is not checked.
            for (EditText editText : new EditText[]{first_name, last_name, phone, email}) {
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.setError("هذا الحقل مطلوب");
                    return;
                }
            }
            // userModel takes the edits before the request is sent. After a failure it still holds
            // them, so a retry sends the same values.
            userModel.setFirst_name(first_name.getText().toString().trim());
            userModel.setLast_name(last_name.getText().toString().trim());
            userModel.setPhone_number(phone.getText().toString().trim());
            userModel.setEmail(email.getText().toString().trim());
            loading.setVisibility(View.VISIBLE);
            save.setVisibility(View.GONE);
            // The city id, city name and country code come from userModel: the loaded values
            // unless onCitySelected changed them.
            new FirebaseUsers().updateUserData(prefs.getMY_REFERENCE(), userModel.getPhone_number(), userModel.getEmail(),
                    userModel.getFirst_name(), userModel.getLast_name(), userModel.getCity_id(), userModel.getCity_name(),
                    userModel.getCounty_code(), this);
        } else if (id == R.id.select_city) {
            // This activity is both context and CitySelectedView, so the choice comes back through
            // onCitySelected.
            new SelectCityDialog(this, this).show();
        } else if (id == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCitySelected(CityModel model) {
        // The city only changes in memory and on screen; it is saved with the next successful
        // save.
        userModel.setCity_id(model.getId());
        userModel.setCity_name(model.getName());
        city_title.setText(model.getName());
    }

    @Override
    public void onUpdateModelSuccess() {
        // Prefs is updated only after the server accepts the change, so name and model stay as
        // they were on failure.
        prefs.setMY_MODEL(new Gson().toJson(userModel));
        prefs.setMY_USERNAME(userModel.getFirst_name() + " " + userModel.getLast_name());
        if (profileDataUpdatedView != null) profileDataUpdatedView.onProfileDataUpdated(userModel);
        Toast.makeText(this, "تم تحديث البيانات بنجاح", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onUpdateModelFailure() {
        // The button comes back so the user can retry; the typed values stay in the fields.
        loading.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
        Toast.makeText(this, "رجاء فحص إتصال الأنترنت", Toast.LENGTH_SHORT).show();
    }
}
