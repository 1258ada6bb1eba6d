/*
 * Helpers for the account tests that write Firestore documents and drive the app's screens.
 * freshStart empties the test store and starts a local server, then writes the version document
 * that the launcher reads. That makes it the first call, before any launch. addUser and addCities
 * add records on top of that state. launch builds MainActivity from the package's launch intent.
 * startHome signs in through the UI and builds HomeActivity from the intent MainActivity recorded.
 * Each click, launch and fragment lookup runs the main looper first, so posted work has finished
 * before the next assertion.
 */
package com.tellerex.view.main;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.R;
import com.tellerex.testing.TestServer;
import com.tellerex.testing.TestStore;
import com.tellerex.view.HomeActivity;
import com.tellerex.view.MainActivity;
import com.tellerex.view.main.splash.PrivacyActivity;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** Puts the account data into the stand-ins and starts the app from its launcher. */
public final class AccountTesting {

    /**
     * Prefs, the content resolver and string resources in these tests are all reached through this
     * Robolectric application.
     */
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Empty stand-ins holding only the version document this build accepts; a device id as a phone has. */
    public static LocalServer freshStart() throws Exception {
        Settings.Secure.putString(context().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The store is reset before the server and the version write, so the version document
        // lands in an emptied store.
        TestStore.reset();
        LocalServer server = TestServer.fresh();
        // StartTest later calls setVersion("2") to reach the update message; any other test that
        // calls it must keep "3" to get the normal start.
        setVersion("3");
        return server;
    }

    /**
     * set replaces the whole MobileAppVersion document, so every call also rewrites
     * fcm_server_token, which StartTest expects to find in Prefs.
     */
    public static void setVersion(String versionCode) {
        Map<String, Object> version = new HashMap<>();
        version.put("version_code_android", versionCode);
        version.put("fcm_server_token", "server-key-1");
        doc("MobileAppVersion", "MobileAppVersion").set(version);
    }

    public static DocumentReference doc(String collection, String id) {
        return FirebaseFirestore.getInstance().collection(collection).document(id);
    }

    public static DocumentSnapshot read(String collection, String id) {
        // getResult is called without waiting, so this needs get() to return a task that has
        // already completed; Task.getResult throws IllegalStateException otherwise.
        return doc(collection, id).get().getResult();
    }

    /** A user as sign-up stores it, its document id in its id field. */
    public static void addUser(String id, String phone, String password, String countryCode, String deviceMac) {
        Map<String, Object> user = new HashMap<>();
        user.put("id", id);
        user.put("first_name", "سالم");
        user.put("last_name", "علي " + id);
        user.put("phone_number", phone);
        user.put("email", id + "@mail.test");
        user.put("password", password);
        user.put("county_code", countryCode);
        user.put("city_id", "c1");
        user.put("city_name", "طرابلس");
        user.put("points", 50);
        user.put("available", true);
        // deviceMac may be null; StartTest uses that case, and also a value different from
        // thisDeviceMac(), to reach the sign-in screen.
        user.put("openedDeviceMacAddress", deviceMac);
        doc("USERS", id).set(user);
    }

    public static void addCities() {
        String[][] cities = {{"c1", "طرابلس"}, {"c2", "بنغازي"}};
        for (String[] city : cities) {
            Map<String, Object> data = new HashMap<>();
            data.put("id", city[0]);
            data.put("name", city[1]);
            doc("CITIES", city[0]).set(data);
        }
    }

    /** Picks the city of the given row in the open SelectCityDialog. */
    public static void pickCity(int row) {
        // Reads the most recent dialog, so the city dialog must be the last one shown; getChildAt
        // counts only laid-out rows, so row must be on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView recycler = dialog.findViewById(R.id.recycler);
        recycler.getChildAt(row).performClick();
        idle();
        dialog.findViewById(R.id.agree).performClick();
        idle();
    }

    /** Starts the manifest's launcher as Android does, optionally with extras, and runs its callbacks. */
    public static MainActivity launch(Intent extras) {
        // putExtras merges the extras into the launcher intent, so StartTest can add IsLogin=true.
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        if (extras != null) intent.putExtras(extras);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** User "u1" signs in from the first screen; then HomeActivity starts as Android would start it. */
    public static HomeActivity startHome() {
        // The stored device differs from this device, so the launch lands on the sign-in screen
        // rather than going straight home.
        addUser("u1", "0911111111", "pass1", "218", "an-older-phone");
        MainActivity main = launch(null);
        View signIn = shownMain(main).requireView();
        type(signIn, R.id.phone, "0911111111");
        type(signIn, R.id.password, "pass1");
        click(signIn, R.id.login_button);
        // getNextStartedActivity removes the recorded intent; Robolectric does not start
        // HomeActivity itself, so it is built here from that intent.
        Intent home = shadowOf(main).getNextStartedActivity();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        idle();
        return activity;
    }

    public static String thisDeviceMac() {
        // The expected MAC is computed by the app's own PrivacyActivity.getMacAddr, so assertions
        // compare like with like.
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get().getMacAddr();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static Fragment shown(FragmentActivity activity, int containerId) {
        // Runs the looper first so pending fragment transactions are committed before the
        // container is looked up.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    public static Fragment shownMain(MainActivity activity) {
        return shown(activity, R.id.main_container);
    }

    /**
     * The view must be an EditText; unlike click, this does not run the looper.
     */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
