/*
 * Shared steps for the wisp tests. One part seeds the in-memory store through TestStore.put and
 * sets up a signed-in user with a location. The other part drives Robolectric screens and dialogs.
 * Each helper that presses or opens something ends with idle(), which runs the main looper's
 * queued work. That makes listeners, dialogs, toasts and started intents visible to the next step.
 * page and row measure and lay views out first, because pager fragments and list rows do not exist
 * until then.
 */
package com.tellerex.view.select_wisp;

import static com.tellerex.testing.TestStore.put;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.recyclerview.widget.RecyclerView;

import com.tellerex.testing.TestStore;
import com.tellerex.R;
import com.tellerex.models.BestNetHomeModel;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.select_wisp.select_wisp_config.WispConfig;
import com.tellerex.view.select_wisp.services.BestNetServiceProviderModel;
import com.tellerex.view.select_wisp.works.BestNetWorksModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The signed-in user, the place and the stand-in's data the wisp flows run on, and screen steps. */
final class Wisp {

    /**
     * The same code goes into HomeActivity.countryCode, the prefs, the user JSON and every
     * document the seeding helpers write, so all of them agree.
     */
    static final String COUNTRY = "20";

    /**
     * A user of country COUNTRY at (30.05, 31.25), with location permission granted, who has not
     * answered anything yet (as Home and the start screen leave it).
     */
    static void signedInUserAtHome() {
        // WispConfig's models are static and keep their values between tests in one JVM, so each
        // one is replaced here along with the store.
        TestStore.reset();
        HomeActivity.countryCode = COUNTRY;
        WispConfig.bestNetHomeModel = new BestNetHomeModel();
        WispConfig.bestNetWorksModel = new BestNetWorksModel();
        WispConfig.bestNetServicesModel = new BestNetServiceProviderModel();
        Application app = RuntimeEnvironment.getApplication();
        Prefs prefs = new Prefs(app);
        prefs.setMY_REFERENCE("u1");
        prefs.setMY_USERNAME("سالم علي");
        prefs.setMY_COUNTRY_CODE(COUNTRY);
        // The saved user names city c1 and the phone number the forms type, matching what the
        // tests seed and enter.
        prefs.setMY_MODEL("{\"id\":\"u1\",\"first_name\":\"سالم\",\"last_name\":\"علي\",\"phone_number\":\"0912345678\","
                + "\"email\":\"salem@example.com\",\"city_id\":\"c1\",\"city_name\":\"القاهرة\",\"county_code\":\"" + COUNTRY + "\"}");
        // With the permission granted and a GPS fix set, getLastKnownLocation returns (30.05,
        // 31.25). The works test expects those values as the stored request's lat and lon.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.05);
        here.setLongitude(31.25);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }


    static void company(String id, String name, String type) {
        put("COMPANIES", id, "name", name, "company_type", type, "doctor", false, "country_code", COUNTRY,
                "img_url", "", "address", "شارع " + name, "contact_numbers", "0211111111", "lan", "30.0", "lon", "31.0");
    }

    static void tower(String id, String companyId, double lat, double lon) {
        put("TOWERS", id, "name", "برج " + id, "company_id", companyId, "lan", lat, "lon", lon, "country_code", COUNTRY);
    }

    /**
     * The document id joins company id and price: rate("c1", 4.5f, …) gives "rc14.5". Two rates of
     * one company at the same price share an id.
     */
    static void rate(String companyId, float price, float quality, float support) {
        put("COMPANIES_RATES", "r" + companyId + price, "company_id", companyId, "price_for_service_rate", price,
                "service_quality_rate", quality, "technical_support_rate", support, "country_code", COUNTRY);
    }

    static void popups() {
        put("POPUPS", "p1", "type", 0, "url", "", "country_code", COUNTRY);
        put("POPUPS_QUISTIONAIRE", "q1", "type", 0, "url", "", "country_code", COUNTRY);
    }

    /** The documents of a collection as stored, in id order. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> stored(String collection) {
        // Idling first lets callbacks queued by a write finish before the collection is read.
        idle();
        return TestStore.docs(collection);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the screen through create, start, resume and visible, then idle() runs the
     * work those steps posted.
     */
    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /**
     * The search covers the activity's whole window, including views outside any fragment.
     */
    static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The screen the given one started last, opened with its intent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call takes
        // the next screen started from this activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        try {
            // The screen is built with the intent itself, so its extras reach it as in the app. A
            // class that cannot be loaded fails the test.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Dialog dialog() {
        // This is the latest dialog shown by any screen, so it must be read before another dialog
        // opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    static void click(Dialog dialog, int id) {
        click(dialog.getWindow().getDecorView(), id);
    }

    /** Row `position` of the list, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // The width is exactly 1080 and the height at most 1920, so the list sizes itself to its
        // rows. findViewHolderForAdapterPosition returns null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        idle();
    }

    /** A finger tap on row `position`, for lists that listen to touches rather than clicks. */
    static void touchRow(RecyclerView list, int position) {
        View row = row(list, position);
        // The tap lands at the row's centre in the list's own coordinates. For example, a row at
        // top 100, 1080 wide and 200 high is tapped at (540, 200).
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart are what a touch listener or gesture
        // detector sees as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    static void city(String id, String name) {
        // The city id is stored both as the document id and as an "id" field.
        put("CITIES", id, "id", id, "name", name);
    }

    /** The view of the wizard page `page`, after laying the screen out as Android would. */
    static View page(FragmentActivity wizard, Class<? extends Fragment> page) {
        // The whole window is given an exact 1080×1920 size so the pager lays out and creates its
        // pages. idle() then lets fragment transactions finish.
        View screen = wizard.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        idle();
        // Only fragments of the activity's own manager are searched, and the first one of the
        // given class is returned.
        for (Fragment fragment : wizard.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * No idle() runs here, because setText calls any TextWatcher on the spot.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Fills the request information page of the works wizard. */
    static void requestInformation(View page, String speed, int serviceType, int institutionRow) {
        // serviceType is the view id of a choice in the service-type dialog, not a position. The
        // institution list reacts to touches, so it is tapped with touchRow.
        type(page, R.id.enter_speed, speed);
        click(page, R.id.service_type_reltive);
        click(dialog(), serviceType);
        click(page, R.id.moassa_type__relative);
        touchRow(dialog().findViewById(R.id.mossa_type_rv), institutionRow);
    }

    /** Fills the applicant's page of the works wizard and goes on. */
    static void myInformation(View page) {
        // The page's Next is pressed last, after all three fields are filled.
        type(page, R.id.enter_company_name, "مؤسسة النور");
        type(page, R.id.enter_student_name, "سالم علي");
        type(page, R.id.enter_phone_number, "0912345678");
        click(page, R.id.btn_next);
    }
}
