/*
 * Confirms a request for a technician to come to the user. The caller fills the public
 * technicalModel, lat and lon fields before confirm is tapped. onClick then builds a
 * NotificationTechModel from them and from the user model cached as JSON in Prefs, and stores it
 * with FirebaseTechNotifi. On a successful store, onAddNotifiTechModelSuccess sends a push message
 * to the technician's token through FirebaseNotificationSender, closes the dialog and hides the
 * spinner. The class is the callback for both network helpers, and only the overloads with bodies
 * take part in this flow.
 */
package com.tellerex.view.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.TechnicalModel;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseNotificationSender;
import com.tellerex.network.interfaces.FirebaseNotificationSendMvpView;
import com.tellerex.notiifications.models.NotificationTechModel;
import com.tellerex.notiifications.network.FirebaseTechNotifi;
import com.tellerex.notiifications.network.NotifiTechResponseMvpView;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.adapters.CompanyProductsAdapter;
import com.tellerex.view.adapters.TechnicalsAdapter;
import com.tellerex.view.adapters.TowersAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;

import org.json.JSONArray;

public class DialogConfirmTechnicalRequest extends Dialog implements View.OnClickListener, NotifiTechResponseMvpView, FirebaseNotificationSendMvpView {

    /**
     * Must be set before confirm is tapped, because onClick reads its id and token directly.
     */
    public TechnicalModel technicalModel;
    public double lat, lon;

    private Context context;
    private ProgressDialog progressDialog;

    public DialogConfirmTechnicalRequest(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_technical_request_sent);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        // The constructor argument itself is kept, so the spinner and toasts use the caller's
        // context.
        this.context = context;

        findViewById(R.id.confirm).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The spinner is shown first and cannot be cancelled, so it covers the dialog
                // while the store call is pending.
                startLoading(context);
                Prefs prefs = new Prefs(context);
                // The user's id, names and phone come from the JSON copy in Prefs, not from the
                // network.
                UserModel userModel = new Gson().fromJson(prefs.getMY_MODEL(), UserModel.class);
                FirebaseTechNotifi firebaseTechNotifi = new FirebaseTechNotifi();
                NotificationTechModel notificationTechModel = new NotificationTechModel();
                notificationTechModel.setAvailable(true);
                notificationTechModel.setCreate_at(Calendar.getInstance().getTime());
                notificationTechModel.setTechnical_id(technicalModel.getId());
                notificationTechModel.setUser_id(userModel.getId());
                // First and last names are joined by one space: "A" and "B" give "A B".
                notificationTechModel.setUser_name(userModel.getFirst_name() + " " + userModel.getLast_name());
                notificationTechModel.setUser_phone(userModel.getPhone_number());
                // The token travels inside the stored model, so the success callback can address
                // the push from that model alone.
                notificationTechModel.setToken(technicalModel.getToken());
                notificationTechModel.setUser_lat((float) lat);
                notificationTechModel.setUser_lon((float) lon);
                firebaseTechNotifi.addNotifi(notificationTechModel, DialogConfirmTechnicalRequest.this);

                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onLoadNotifiTechModelsSuccess(ArrayList<NotificationTechModel> notificationTechModels) {

    }

    @Override
    public void onLoadNotifiTechModelsFailure() {

    }

    @Override
    public void onAddNotifiTechModelSuccess(NotificationTechModel notificationTechModel, TechnicalsAdapter.ViewHolder viewHolder) {
        FirebaseNotificationSender firebaseNotificationSender = new FirebaseNotificationSender(context, DialogConfirmTechnicalRequest.this);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(notificationTechModel.getToken());
        firebaseNotificationSender.sendMessage(jsonArray, "طلب فني", " " + notificationTechModel.getUser_name()
                + " \n " + notificationTechModel.getUser_phone(), "icon2", "message2");
        dismiss();
        endLoading(context);
    }

    @Override
    public void onAddNotifiTechModelSuccess(NotificationTechModel notificationTechModel) {
        FirebaseNotificationSender firebaseNotificationSender = new FirebaseNotificationSender(context, DialogConfirmTechnicalRequest.this);
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(notificationTechModel.getToken());
        firebaseNotificationSender.sendMessage(jsonArray, "طلب فني", " " + notificationTechModel.getUser_name()
                + " \n " + notificationTechModel.getUser_phone(), "icon2", "message2");
        dismiss();
        endLoading(context);
    }

    @Override
    public void onAddNotifiTechModelFailure() {

    }

    @Override
    public void onAddNotifiTechModelFailure(TechnicalsAdapter.ViewHolder viewHolder) {
        Toast.makeText(context, "لم يتم أرسال الطلب ،برجاء فحص أتصال الأنترنت", Toast.LENGTH_SHORT).show();
        endLoading(context);
    }

    @Override
    public void onNotificationSendSuccess(TechnicalsAdapter.ViewHolder viewHolder) {
        Toast.makeText(context, "تم أرسال الطلب", Toast.LENGTH_SHORT).show();
        endLoading(context);
    }

    @Override
    public void onNotificationSendFailed() {

    }

    @Override
    public void onNotificationSendSuccess(CompanyProductsAdapter.ViewHolder holder) {

    }

    @Override
    public void onNotificationSendSuccess(TowersAdapter.ViewHolder holder) {

    }

    public void startLoading(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * hide keeps the instance so startLoading can show it again; a call before any start creates
     * one only to hide it.
     */
    public void endLoading(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.hide();
    }
}
