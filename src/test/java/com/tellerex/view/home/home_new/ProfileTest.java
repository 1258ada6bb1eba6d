/*
 * Exercises the profile tab using helpers from AccountTesting. setUp calls freshStart(), starts
 * HomeActivity, selects the profile item of the bottom navigation and keeps the view of the
 * fragment shown in R.id.container. Each test clicks inside that view and checks Firestore
 * documents read back with read(), Prefs, toasts, dialogs or started activities. The user u1 and
 * the stored values these assertions expect are set up by those helpers.
 */
package com.tellerex.view.home.home_new;

import static com.tellerex.view.main.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.R;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.dialog.ChangePasswordDialog;
import com.tellerex.view.main.SignInFragment;
import com.tellerex.view.select_wisp.EditPresentationInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The profile tab of a signed-in user: password, data, contact us, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private HomeActivity home;
    private View profile;

    @Before
    public void setUp() throws Exception {
        freshStart();
        home = startHome();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_profile);
        profile = shown(home, R.id.container).requireView();
    }

    @Test
    public void showsNameAndChangesPasswordOnlyWithTheRightOldOne() {
        // The displayed name is expected to end with the user id u1.
        assertEquals("سالم علي u1", ((TextView) profile.findViewById(R.id.name)).getText().toString());
        click(profile, R.id.change_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChangePasswordDialog);
        View form = dialog.findViewById(android.R.id.content);
        // With a wrong old password the toast appears and the stored password stays "pass1"; the
        // same form is then reused with only the old password retyped, so the new and confirm
        // values carry over.
        type(form, R.id.old_password, "wrong");
        type(form, R.id.new_password, "next2");
        type(form, R.id.confirm_password, "next2");
        click(form, R.id.save);
        assertEquals("كلمة المرور القديمة خاطئة", ShadowToast.getTextOfLatestToast());
        assertEquals("pass1", read("USERS", "u1").getString("password"));
        type(form, R.id.old_password, "pass1");
        click(form, R.id.save);
        // With the right old password, next2 is stored and the dialog is dismissed.
        assertEquals("next2", read("USERS", "u1").getString("password"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editedDataIsSavedAndKeptInPrefs() {
        // addCities() runs before the city picker opens, so pickCity(1) has an entry at index 1,
        // which is then expected as city_name.
        addCities();
        click(profile, R.id.edit_data);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The Intent started by the edit_data click builds the edit screen, whose phone field is
        // expected to be prefilled from the user.
        EditPresentationInfoActivity edit = Robolectric.buildActivity(EditPresentationInfoActivity.class, intent).setup().get();
        View screen = edit.findViewById(android.R.id.content);
        assertEquals("0911111111", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        type(screen, R.id.first_name, "سلمى");
        type(screen, R.id.phone, "0919999999");
        click(screen, R.id.select_city);
        pickCity(1);
        click(screen, R.id.save);
        DocumentSnapshot user = read("USERS", "u1");
        assertEquals("سلمى", user.getString("first_name"));
        assertEquals("0919999999", user.getString("phone_number"));
        assertEquals("بنغازي", user.getString("city_name"));
        // The new phone must reach both the USERS document and the Prefs JSON model, and saving
        // finishes the screen.
        assertTrue(new Prefs(context()).getMY_MODEL().contains("0919999999"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void contactUsSendsTheMessage() {
        click(profile, R.id.contact_us_layout);
        // Contact us replaces the fragment in the container, so the form's view is fetched fresh.
        View form = shown(home, R.id.container).requireView();
        type(form, R.id.title, "بطء");
        type(form, R.id.message, "الإنترنت بطيء مساء");
        click(form, R.id.send);
        // getResult() is called without waiting, so the query's task is expected to be complete by
        // then.
        List<DocumentSnapshot> sent = FirebaseFirestore.getInstance().collection("CONTACT_US").get().getResult().getDocuments();
        assertEquals(1, sent.size());
        assertEquals("u1", sent.get(0).getString("user_id"));
        assertEquals("الإنترنت بطيء مساء", sent.get(0).getString("message"));
        // After sending, the container is expected to be back on ProfileNewFragment.
        assertTrue(shown(home, R.id.container) instanceof ProfileNewFragment);
    }

    @Test
    public void logOutEndsTheSession() {
        click(profile, R.id.logout);
        assertTrue(home.isFinishing());
        // Logging out empties MY_REFERENCE, so a fresh launch lands on SignInFragment.
        assertEquals("", new Prefs(context()).getMY_REFERENCE());
        assertTrue(shownMain(launch(null)) instanceof SignInFragment);
    }
}
