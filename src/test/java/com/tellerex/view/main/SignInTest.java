/*
 * Tests phone-and-password sign-in on the first screen. Each test starts from a fresh server, with
 * u1 stored and the sign-in fragment shown. A success must start HomeActivity, fill Prefs, record
 * this device in the user record and fetch a cards-store token. A refusal must leave the screen
 * and Prefs untouched.
 */
package com.tellerex.view.main;

import static com.tellerex.view.main.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.MainActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in from the first screen by phone and password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private MainActivity activity;
    private View screen;
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = freshStart();
        // Country code "20" differs from the 218 used elsewhere, so the Prefs assertion proves the
        // value comes from the user record.
        addUser("u1", "0911111111", "pass1", "20", "an-older-phone");
        activity = launch(null);
        screen = shownMain(activity).requireView();
    }

    /**
     * Reuses the same screen, overwriting both fields on each call.
     */
    private void signIn(String phone, String password) {
        type(screen, R.id.phone, phone);
        type(screen, R.id.password, password);
        click(screen, R.id.login_button);
    }

    @Test
    public void rightPasswordKeepsSessionOnThisDeviceAndOpensHome() throws Exception {
        signIn("0911111111", "pass1");
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Prefs prefs = new Prefs(context());
        assertEquals("u1", prefs.getMY_REFERENCE());
        assertEquals("سالم علي u1", prefs.getMY_USERNAME());
        assertEquals("20", prefs.getMY_COUNTRY_CODE());
        // Sign-in replaces the stored "an-older-phone" with this device's MAC, which the launcher
        // later compares.
        assertEquals(thisDeviceMac(), read("USERS", "u1").getString("openedDeviceMacAddress"));
        // The token arrives asynchronously; the test waits until Prefs holds a non-empty value,
        // then matches it to the access_token the cards store issued for u1.
        TestServer.await(() -> !prefs.getREGISTRATION_TOKEN_CARDS_STORE().isEmpty());
        assertEquals(server.cardsStore.client("u1").get("access_token").getAsString(), prefs.getREGISTRATION_TOKEN_CARDS_STORE());
    }

    @Test
    public void wrongPasswordAndUnknownPhoneAreRefused() {
        signIn("0911111111", "pass2");
        assertEquals("كلمة المرور غير صحيحة", ShadowToast.getTextOfLatestToast());
        signIn("0922222222", "pass1");
        assertEquals("رقم الهاتف غير مسجل", ShadowToast.getTextOfLatestToast());
        // After two refusals the login button is still visible and no session reference has been
        // saved.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.login_button).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", new Prefs(context()).getMY_REFERENCE());
    }
}
