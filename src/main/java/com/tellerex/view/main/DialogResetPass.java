/*
 * Runs the second half of a password reset as a dialog that cannot be cancelled and that shows
 * itself as soon as it is built. The first step compares the key the user types with the code
 * passed in by the caller. If they match, the dialog switches to the new-password step. That step
 * validates all three fields and asks FirebaseUsers to store the new password for the given email.
 * On success the app restarts MainActivity as the root of a new task.
 */
package com.tellerex.view.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.network.FirebaseUsers;
import com.tellerex.network.interfaces.UpdatePasswordView;
import com.tellerex.view.MainActivity;

import java.util.Objects;

public class DialogResetPass extends Dialog implements View.OnClickListener {

    private final String email_string;
    /**
     * Expected code supplied by the caller. The typed key must match it exactly through
     * String.equals, so extra spaces make it fail.
     */
    private final String verificationCode;
    /**
     * Held separately from getContext() so the Firebase callbacks can show toasts and start
     * MainActivity with the Context the caller passed in.
     */
    private Context context;
    private final EditText key, new_password, confirm_new_password;

    public DialogResetPass(Context context, String email, String code) {
        super(context);
        // This must come before setContentView, because Android rejects feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_reset_password);
        // The transparent background lets the layout's own shape show. requireNonNull fails at
        // once if there is no window, so the later getWindow() calls can assume one exists.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().getAttributes().windowAnimations = R.style.PopupAnimation;
        this.context = context;
        email_string = email;
        verificationCode = code;
        key = findViewById(R.id.key);
        new_password = findViewById(R.id.new_password);
        confirm_new_password = findViewById(R.id.confirm_new_password);
        // Starts on the code-entry step, with the password section hidden until the code has been
        // matched.
        findViewById(R.id.check_code_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.change_password_layout).setVisibility(View.GONE);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.check_code).setOnClickListener(this);
        findViewById(R.id.change_password).setOnClickListener(this);
        // Back presses and outside taps do not close the dialog, so the back view's dismiss() is
        // the only way out.
        setCancelable(false);
        // The constructor shows the dialog itself, so callers only need to construct it.
        show();
    }

    /**
     * Checks the fields in order and stops at the first failure, marking only that field. For
     * example, a filled key with an empty new password returns false and leaves the confirm field
     * without an error. A mismatch reuses the same error string as an empty confirm field.
     */
    private boolean checkValidation() {
        if (key.getText().toString().isEmpty()) {
            key.setError(getContext().getResources().getString(R.string.enter_key));
            return false;
        } else if (new_password.getText().toString().isEmpty()) {
            new_password.setError(getContext().getResources().getString(R.string.enter_new_pass));
            return false;
        } else if (confirm_new_password.getText().toString().isEmpty()) {
            confirm_new_password.setError(getContext().getResources().getString(R.string.repeat_old_pass));
            return false;
        } else if (!new_password.getText().toString().equals(confirm_new_password.getText().toString())) {
            confirm_new_password.setError(getContext().getResources().getString(R.string.repeat_old_pass));
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            dismiss();
        } else if (id == R.id.check_code) {
            // An exact match moves to step two. Any other input shows a toast and stays on the
            // code step.
            if (key.getText().toString().equals(verificationCode)) {
                checkCodeDone(true);
            } else
                Toast.makeText(getContext(), "Enter code you received on your email address.", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.change_password) {
            if (checkValidation()) {
                // The typed new password is sent with the email given at construction. The result
                // comes back asynchronously through the two callbacks below.
                new FirebaseUsers().resetForgetPassword(email_string, new_password.getText().toString(), new UpdatePasswordView() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(context, "تم تغيير كلمة المرور بنجاح", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("IsLogin", true);
                        // CLEAR_TASK together with NEW_TASK removes the existing activity stack so
                        // MainActivity becomes its root. NEW_TASK also allows the start when
                        // context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onFailed() {
                        // Failure only shows a toast. The dialog stays open on the password step
                        // so the user can try again.
                        Toast.makeText(context, "رجاء التأكد من صحة البريد الإلكتروني", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * True shows the password step and false restores the initial code step. The code here only
     * ever passes true.
     */
    private void checkCodeDone(Boolean isCodeValid) {
        if (isCodeValid) {
            findViewById(R.id.check_code_layout).setVisibility(View.GONE);
            findViewById(R.id.change_password_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.check_code_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.change_password_layout).setVisibility(View.GONE);
        }
    }
}
