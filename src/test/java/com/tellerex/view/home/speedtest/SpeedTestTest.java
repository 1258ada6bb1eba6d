/*
 * Tests the speed-test tab of HomeActivity. setUp resets TestStore and TestServer, stores the
 * user's reference and name in Prefs, writes two companies, opens the tab and clears the
 * activities started so far. start() fills the company and package-speed fields, clicks start and
 * returns the Intent that was started, or null. One test runs SpeedTestNewActivity from that
 * Intent until its loading view hides and checks the SPEED_TEST document; the other checks the
 * empty-speed toast, that the item at index 2 clears the box, and that an unknown typed company is
 * sent with id "-".
 */
package com.tellerex.view.home.speedtest;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.tellerex.R;
import com.tellerex.models.SpeedTestModel;
import com.tellerex.testing.TestServer;
import com.tellerex.testing.TestStore;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.home.speed_test_new.SpeedTestNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The speed-test tab: choose a company and a package speed, run the upload test, keep the result. */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestTest {

    private HomeActivity home;
    private View tab;

    @Before
    public void setUp() throws Exception {
        TestStore.reset();
        TestServer.fresh();
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        prefs.setMY_REFERENCE("user-1");
        prefs.setMY_USERNAME("أحمد");
        company("c1", "ليبيانا");
        company("c2", "المدار");

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.navigation_speed_test).performClick();
        shadowOf(getMainLooper()).idle();
        // tab is the view of the fragment that the speed-test item put in the container.
        tab = home.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        // The home tab opened first asks for the location permission.
        shadowOf(home).clearNextStartedActivities();
    }

    /**
     * Companies are written straight through Firestore with only an id, a name and a country code.
     */
    private static void company(String id, String name) {
        Map<String, Object> company = new HashMap<>();
        company.put("id", id);
        company.put("name", name);
        company.put("country_code", "218");
        FirebaseFirestore.getInstance().collection("COMPANIES").document(id).set(company);
    }

    private Intent start(String company, String speed) {
        ((AutoCompleteTextView) tab.findViewById(R.id.auto_complete_company_named)).setText(company);
        ((EditText) tab.findViewById(R.id.package_speed)).setText(speed);
        tab.findViewById(R.id.start).performClick();
        // getNextStartedActivity() returns null when the click started nothing, which the
        // empty-speed check relies on.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void testMeasuresTheUploadSpeedAndSavesIt() throws Exception {
        // The company is chosen by its name text; the saved document is expected to carry c2, the
        // id stored under that name.
        Intent intent = start("المدار", "10");
        SpeedTestNewActivity screen = Robolectric.buildActivity(SpeedTestNewActivity.class, intent).setup().get();
        assertEquals("المدار", ((TextView) screen.findViewById(R.id.company_name)).getText().toString());
        assertEquals("10", ((TextView) screen.findViewById(R.id.package_speed)).getText().toString());

        // HandlerUpload uploads for 8 seconds.
        long end = System.currentTimeMillis() + 30_000;
        // Polls in real time, sleeping 50 ms and idling the main looper each round, until loading
        // hides or 30 s pass, so the loop cannot hang if loading never hides.
        while (screen.findViewById(R.id.loading).getVisibility() == View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }

        List<DocumentSnapshot> saved = FirebaseFirestore.getInstance().collection("SPEED_TEST").get().getResult().getDocuments();
        // Exactly one result document is expected.
        assertEquals(1, saved.size());
        DocumentSnapshot result = saved.get(0);
        assertEquals("user-1", result.getString("user_id"));
        assertEquals("أحمد", result.getString("user_name"));
        assertEquals("c2", result.getString("company_id"));
        assertEquals("المدار", result.getString("company_name"));
        assertEquals("10", result.getString("package_speed"));
        assertTrue(result.toObject(SpeedTestModel.class).getDate() != null);
        // The upload speed is read from the model's Gson JSON tree under the key upload_speed.
        double measured = new Gson().toJsonTree(result.toObject(SpeedTestModel.class)).getAsJsonObject().get("upload_speed").getAsDouble();
        assertTrue(measured > 0);
        // The screen shows that value to two decimals in Locale.US, for example 3.456 shows as
        // "3.46".
        assertEquals(String.format(Locale.US, "%.2f", measured), ((TextView) screen.findViewById(R.id.upload_speed)).getText().toString());
        assertEquals("تم حفظ نتيجة الإختبار", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageSpeedIsRequiredAndAnotherCompanyCanBeTyped() {
        // An empty package speed starts no activity and shows the toast instead.
        assertNull(start("ليبيانا", ""));
        assertEquals("يرجي كتابة سرعة الباقة التي تستخدمها", ShadowToast.getTextOfLatestToast());

        AutoCompleteTextView company = tab.findViewById(R.id.auto_complete_company_named);
        company.setText("أخري");
        // Item position 2 is fired with a null parent; choosing it is expected to empty the box so
        // that a company name can be typed.
        company.getOnItemClickListener().onItemClick(null, company, 2, 2);
        assertEquals("", company.getText().toString());

        Intent intent = start("شركة جديدة", "20");
        assertEquals("شركة جديدة", intent.getStringExtra("company_name"));
        // A typed name that matches no stored company is sent with company_id "-" and the typed
        // name unchanged.
        assertEquals("-", intent.getStringExtra("company_id"));
        assertEquals("20", intent.getStringExtra("package_speed"));
    }
}
