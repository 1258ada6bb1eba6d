/*
 * Tests the forgotten-password flow. The test moves from the sign-in screen to ForgetPassActivity
 * and sends the user's email. It reads the code from the mail the local server captured, and
 * checks that a wrong code leaves the password form hidden. It then checks that the right code
 * lets a new password be saved to USERS, and that MainActivity restarts with IsLogin set.
 */
package com.tellerex.view.main;

import static com.tellerex.view.main.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.view.MainActivity;

import localserver.LocalServer;
import localserver.ShopBackEnd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A forgotten password, reset by the code the local server's e-mail endpoint received. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    @Test
    public void codeFromTheMailSetsNewPasswordAndWrongCodeIsRefused() throws Exception {
        LocalServer server = freshStart();
        addUser("u1", "0911111111", "pass1", "218", "x");
        MainActivity main = launch(null);
        click(shownMain(main).requireView(), R.id.forget_password);
        Intent forget = shadowOf(main).getNextStartedActivity();
        ForgetPassActivity activity = Robolectric.buildActivity(ForgetPassActivity.class, forget).setup().get();
        View screen = activity.findViewById(android.R.id.content);
        type(screen, R.id.email_address, "u1@mail.test");
        click(screen, R.id.send);
        // Sending is asynchronous, so the test waits until the reset dialog is the latest dialog
        // before reading the mail list.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof DialogResetPass);
        ShopBackEnd.Mail mail = server.shop.mails().get(0);
        assertEquals("u1@mail.test", mail.to);
        // Every non-digit is removed from the body, e.g. a body "code: 4821." becomes "4821"; the
        // code must be exactly four digits.
        String code = mail.body.replaceAll("\\D", "");
        assertEquals(4, code.length());

        Dialog dialog = ShadowDialog.getLatestDialog();
        View form = dialog.findViewById(android.R.id.content);
        // The wrong code is chosen so it can never equal the real one: 1111 when the real code is
        // 0000, otherwise 0000.
        type(form, R.id.key, code.equals("0000") ? "1111" : "0000");
        click(form, R.id.check_code);
        assertEquals("Enter code you received on your email address.", ShadowToast.getTextOfLatestToast());
        // After a refused code, the change-password section stays hidden, so the new-password
        // fields cannot be reached.
        assertEquals(View.GONE, form.findViewById(R.id.change_password_layout).getVisibility());

        type(form, R.id.key, code);
        click(form, R.id.check_code);
        type(form, R.id.new_password, "fresh9");
        type(form, R.id.confirm_new_password, "fresh9");
        click(form, R.id.change_password);
        assertEquals("fresh9", read("USERS", "u1").getString("password"));
        // IsLogin=true is the extra StartTest shows makes the launcher show sign-in even with a
        // saved session.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(restart.getBooleanExtra("IsLogin", false));
    }
}
