/*
 * Tests sign-up reached from the sign-in screen. Each test fills the form, picks a city from the
 * dialog and submits. A good submission must store a USERS record whose id field equals its
 * document id, save the reference in Prefs and move on to company selection. An empty field, an
 * existing phone or an unticked agreement must add no record.
 */
package com.tellerex.view.main;

import static com.tellerex.view.main.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.MainActivity;
import com.tellerex.view.main.splash.StartSelectCompanyActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Sign-up, reached from the sign-in screen, with its city picker. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    private LocalServer server;
    private MainActivity activity;
    private View screen;

    @Before
    public void setUp() throws Exception {
        server = freshStart();
        // The city picker lists these two cities; row 1 is c2, whose name the first test asserts.
        addCities();
    }

    /**
     * The sign-up fragment replaces the sign-in one in the same container, so screen is looked up
     * again after the click.
     */
    private void openSignUp() {
        activity = launch(null);
        click(shownMain(activity).requireView(), R.id.sign_up);
        screen = shownMain(activity).requireView();
    }

    private void fill(String phone, String email) {
        // The password is derived from the phone, e.g. "0913333333" gives "pw0913333333", and the
        // agreement box is ticked.
        fill(phone, email, "pw" + phone, true);
    }

    private void fill(String phone, String email, String password, boolean agreed) {
        type(screen, R.id.first_name, "منى");
        type(screen, R.id.second_name, "خالد");
        type(screen, R.id.phone, phone);
        type(screen, R.id.email, email);
        type(screen, R.id.password, password);
        ((CheckBox) screen.findViewById(R.id.check_box)).setChecked(agreed);
        click(screen, R.id.select_city);
        pickCity(1);
        click(screen, R.id.sign_up);
    }

    private List<DocumentSnapshot> usersWithPhone(String phone) {
        // Querying by phone_number instead of by id, because sign-up picks the document id itself.
        return FirebaseFirestore.getInstance().collection("USERS").whereEqualTo("phone_number", phone).get().getResult().getDocuments();
    }

    @Test
    public void twoUsersSignUpAndGoOnToChooseTheirCompany() throws Exception {
        for (String phone : new String[]{"0913333333", "0924444444"}) {
            // Prefs are cleared each round so the second user does not start with the first user's
            // session.
            new Prefs(context()).removeAll();
            openSignUp();
            fill(phone, phone + "@mail.test");
            assertEquals(StartSelectCompanyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            DocumentSnapshot user = usersWithPhone(phone).get(0);
            assertEquals(user.getId(), user.getString("id"));
            assertEquals("بنغازي", user.getString("city_name"));
            assertEquals("218", user.getString("county_code"));
            assertEquals(thisDeviceMac(), user.getString("openedDeviceMacAddress"));
            assertEquals(user.getId(), new Prefs(context()).getMY_REFERENCE());
            // Shop data is written asynchronously; each round waits until the local server holds
            // it for that user.
            TestServer.await(() -> server.shop.userData(user.getId()) != null);
        }
    }

    @Test
    public void emptyFieldOrExistingPhoneAddsNoUser() {
        addUser("u1", "0911111111", "pass1", "218", "x");
        openSignUp();
        // An empty email leaves the "required" error on the email field and adds no record.
        fill("0915555555", "");
        assertEquals("هذا الحقل مطلوب", ((EditText) screen.findViewById(R.id.email)).getError().toString());
        assertTrue(usersWithPhone("0915555555").isEmpty());
        // An already registered phone is refused with a toast, and the phone still has exactly one
        // record.
        fill("0911111111", "new@mail.test");
        assertEquals("رقم الهاتف موجود بالفعل", ShadowToast.getTextOfLatestToast());
        assertEquals(1, usersWithPhone("0911111111").size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_up).getVisibility());
    }

    @Test
    public void emptyPasswordOrUnacceptedPrivacyAddsNoUser() {
        openSignUp();
        fill("0916666666", "new@mail.test", "", true);
        assertEquals("هذا الحقل مطلوب", ((EditText) screen.findViewById(R.id.password)).getError().toString());
        // With the agreement unticked, nothing is stored; no field error is asserted here.
        fill("0916666666", "new@mail.test", "pw1", false);
        assertTrue(usersWithPhone("0916666666").isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sign_up).getVisibility());
    }
}
