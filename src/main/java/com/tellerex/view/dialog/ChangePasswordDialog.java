/*
 * Lets the signed-in user change their password in three steps: onClick checks the fields locally,
 * checkOldPassword loads the stored user model and compares the old password, and only on a match
 * does changePass send the new one. The two network calls are chained through anonymous callbacks,
 * and both use the user reference read from Prefs.
 */
package com.tellerex.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.models.UserModel;
import com.tellerex.network.FirebaseOperations;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.LoadUserModelResponseMvpView;
import com.tellerex.network.interfaces.UpdatePasswordView;
import com.tellerex.utilities.Prefs;

import java.util.Objects;

public class ChangePasswordDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText old_password, new_password, confirm_password;

    public ChangePasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_change_password);
        // requireNonNull fails fast if there is no window, which the later getWindow calls rely
        // on. The transparent background and MATCH_PARENT by WRAP_CONTENT give a full-width dialog
        // that is only as tall as its content.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        this.context = getContext();

        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        old_password = findViewById(R.id.old_password);
        new_password = findViewById(R.id.new_password);
        confirm_password = findViewById(R.id.confirm_password);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:

                // Checks stop at the first failure, with one toast each: empty old password, empty
                // new password, then a confirmation not equal to the new one. An empty
                // confirmation can only pass the equality test when the new password is also
                // empty, which the second check already rejects.
                if (old_password.getText().toString().isEmpty()) {
                    Toast.makeText(context, "أدخل كلمةالمرور القديمة", Toast.LENGTH_SHORT).show();
                } else if (new_password.getText().toString().isEmpty()) {
                    Toast.makeText(context, "أدخل كلمةالمرور الجديدة", Toast.LENGTH_SHORT).show();
                } else if (!confirm_password.getText().toString().equals(new_password.getText().toString())) {
                    Toast.makeText(context, "أكد كلمةالمرور", Toast.LENGTH_SHORT).show();
                } else {
                    checkOldPassword(old_password.getText().toString());
                }
                break;

            case R.id.cancel:
                dismiss();
                break;
        }
    }

    /**
     * Compares the typed text with the stored password using exact, case-sensitive equals. A match
     * moves on to changePass; a mismatch or a failed load only shows a toast, leaving the dialog
     * open for another try.
     */
    private void checkOldPassword(String password) {

        LoadUserModelResponseMvpView responseMvpView = new LoadUserModelResponseMvpView() {
            @Override
            public void onLoadUserModelSuccess(UserModel userModel) {
                if (password.equals(userModel.getPassword())) {
                    changePass();
                } else {
                    Toast.makeText(context, "كلمة المرور القديمة خاطئة", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLoadUserModelFailure() {
                Toast.makeText(context, "رجاء فحص إتصال الأنترنت", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadUserModelDataWrong() {

            }
        };

        FirebaseOperations firebaseOperations = new FirebaseOperations();
        firebaseOperations.getUserModel(responseMvpView,
                new Prefs(getContext()).getMY_REFERENCE());
    }

    /**
     * Sends confirm_password's text, which onClick has already required to equal new_password. The
     * dialog closes only in onSuccess; onFailed keeps it open with the fields still filled.
     */
    private void changePass() {
        UpdatePasswordView passwordView = new UpdatePasswordView() {
            @Override
            public void onSuccess() {
                Toast.makeText(context, "تم تحديث كلمة المرور", Toast.LENGTH_SHORT).show();
                dismiss();

            }

            @Override
            public void onFailed() {
                Toast.makeText(context, "رجاء فحص إتصال الأنترنت", Toast.LENGTH_SHORT).show();
            }
        };
        FirebaseUsers firebaseUsers = new FirebaseUsers();
        firebaseUsers.updatePassword(new Prefs(context).getMY_REFERENCE(), confirm_password.getText().toString(), passwordView);
    }
}
