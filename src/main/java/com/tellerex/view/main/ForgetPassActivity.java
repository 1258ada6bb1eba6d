/*
 * Starts a password reset. Tapping send makes a random four-digit code, emails it to the typed
 * address through Presenter.executeSendEmail, and only after the send succeeds opens
 * DialogResetPass with that address and code. The dialog then checks what the user types. An empty
 * address gets a toast and sends nothing.
 */
package com.tellerex.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.tellerex.R;
import com.tellerex.network.interfaces.SendEmailView;
import com.tellerex.network.retrofit.Presenter;
import com.tellerex.network.retrofit.SendEmailBody;
import com.tellerex.network.retrofit.SendEmailResponse;
import com.tellerex.utilities.base.BaseActivity;

import java.security.SecureRandom;
import java.util.Random;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Digits only, so each character of the code is one of these ten.
     */
    private static final String ALLOWED_CHARACTERS = "0123456789";
    private EditText email_address;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        context = this;
        email_address = findViewById(R.id.email_address);
        findViewById(R.id.send).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.send) {
            String email = email_address.getText().toString();
            // Only emptiness is checked here. The address format is left to the send request.
            if (!email.isEmpty()) {
                sendCodeToEmailAddress(email);
            } else
                Toast.makeText(context, "Check Your Email Address", Toast.LENGTH_SHORT).show();
        } else if (id == R.id.back) {
            finish();
        }

    }

    private void sendCodeToEmailAddress(String email) {
        // Four digits give 10000 possible codes. Because the code is a String, leading zeros are
        // kept, for example "0471".
        String verificationCode = getRandomString(4);
        SendEmailBody body = new SendEmailBody();
        body.setMail(email);
        body.setBody("Your confirmation code is : " + verificationCode);
        body.setSubject("Reset password for BNPlus");
        // The code is held only in this callback. It is handed to DialogResetPass on success and
        // lost on failure, and each new tap of send makes a fresh code.
        Presenter.getInstance(this).executeSendEmail(body, new SendEmailView() {
            @Override
            public void onSendEmailSuccess(SendEmailResponse ignored) {
                new DialogResetPass(context, email, verificationCode);
                Toast.makeText(ForgetPassActivity.this, "تم إرسال كود التفعيل بنجاح", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSendEmailFailure() {
                Toast.makeText(ForgetPassActivity.this, getResources().getString(R.string.check_your_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Builds a numeric verification code of the given length.
    private static String getRandomString(final int sizeOfRandomString) {
        // SecureRandom is used through the Random interface. nextInt(10) returns an index from 0
        // to 9 into ALLOWED_CHARACTERS.
        final Random random = new SecureRandom();
        // A length of 0 gives an empty string, because the loop never runs.
        final StringBuilder sb = new StringBuilder(sizeOfRandomString);
        for (int i = 0; i < sizeOfRandomString; ++i)
            sb.append(ALLOWED_CHARACTERS.charAt(random.nextInt(ALLOWED_CHARACTERS.length())));
        return sb.toString();
    }
}
