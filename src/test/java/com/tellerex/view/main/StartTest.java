/*
 * Tests the launcher's decision at start. A wrong or unreadable version document shows only a
 * message. Otherwise a saved reference whose stored device matches this device starts
 * HomeActivity. A different or missing device, or the IsLogin extra, shows the sign-in fragment
 * instead.
 */
package com.tellerex.view.main;

import static com.tellerex.view.main.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tellerex.R;
import com.tellerex.testing.TestStore;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launcher: version check, then a session on this device goes home, anything else to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * JUnit makes a new instance per test, so this Prefs object is not shared across tests; a
     * session is set per test through setMY_REFERENCE.
     */
    private final Prefs prefs = new Prefs(context());

    @Before
    public void setUp() throws Exception {
        freshStart();
    }

    @Test
    public void withoutSessionSignInShowsAndServerKeyIsKept() {
        MainActivity activity = launch(null);
        assertTrue(shownMain(activity) instanceof SignInFragment);
        // The key is copied from fcm_server_token in the version document freshStart wrote.
        assertEquals("server-key-1", prefs.getFCM_SERVER_KEY());
    }

    @Test
    public void sessionOfThisDeviceOpensHome() {
        addUser("u1", "0911111111", "pass1", "218", thisDeviceMac());
        prefs.setMY_REFERENCE("u1");
        MainActivity activity = launch(null);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes itself after starting HomeActivity, so back does not return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sessionOpenedOnAnotherDeviceSignsInAgain() {
        addUser("u1", "0911111111", "pass1", "218", "AA:BB:CC:DD:EE:FF");
        prefs.setMY_REFERENCE("u1");
        MainActivity activity = launch(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shownMain(activity) instanceof SignInFragment);
        // Only part of the toast is matched, so its surrounding wording may change.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("جهاز آخر"));

        // A record that keeps no device at all signs in again too.
        addUser("u2", "0922222222", "pass2", "218", null);
        // u2 with a null device replaces the reference, and a second launch is built within the
        // same test.
        prefs.setMY_REFERENCE("u2");
        assertTrue(shownMain(launch(null)) instanceof SignInFragment);
    }

    @Test
    public void afterPasswordResetSignInShowsEvenWithSession() {
        addUser("u1", "0911111111", "pass1", "218", thisDeviceMac());
        prefs.setMY_REFERENCE("u1");
        // IsLogin takes precedence over a valid session on this device.
        MainActivity activity = launch(new Intent().putExtra("IsLogin", true));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(shownMain(activity) instanceof SignInFragment);
    }

    @Test
    public void wrongVersionStopsWithUpdateMessage() {
        setVersion("2");
        MainActivity activity = launch(null);
        assertMessageOnly(activity, "تحديث التطبيق");
    }

    @Test
    public void unreadableVersionShowsNetworkMessage() {
        // Resetting the store removes the version document, so the read fails and the network
        // message shows.
        TestStore.reset();
        MainActivity activity = launch(null);
        assertMessageOnly(activity, context().getString(R.string.check_your_network));
    }

    /**
     * A stopped start shows the message view, adds no fragment to the main container and starts no
     * activity.
     */
    private void assertMessageOnly(MainActivity activity, String text) {
        TextView message = activity.findViewById(R.id.message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertTrue(message.getText().toString().contains(text));
        assertNull(shownMain(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
