/*
 * Shared static helpers that put a signed-in app on screen and operate it for the information
 * screen tests. home must run first in each test: it clears the store, replaces server and seeds
 * USER. The other helpers then write documents, tap and type into views, drain the main looper and
 * read lists back.
 */
package com.tellerex.info;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.tellerex.testing.TestServer;
import com.tellerex.testing.TestStore;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The running app for the information screens' tests: stand-ins emptied, one user signed in. */
final class InfoRig {

    static final String USER = "user-1";
    static final String IMAGE = "http://localhost:18080/shop/imageservices/getimage?name=";
    /**
     * Replaced by every home call, so a reference taken before a later home call points at the
     * previous server.
     */
    static LocalServer server;

    /** Empties the stand-ins, signs in USER of city-1 with the given points and opens Home. */
    static HomeActivity home(int points) throws Exception {
        TestStore.reset();
        server = TestServer.fresh();
        // The returned map is also serialised into the preferences below, so the app's cached
        // profile matches the stored document.
        Map<String, Object> user = put("USERS", USER, "first_name", "سالم", "last_name", "علي",
                "phone_number", "0910000000", "points", points, "available", true,
                "city_id", "city-1", "city_name", "طرابلس", "customer_service", false);
        Prefs prefs = new Prefs(RuntimeEnvironment.getApplication());
        prefs.setMY_REFERENCE(USER);
        prefs.setMY_USERNAME("سالم علي");
        prefs.setMY_MODEL(new Gson().toJson(user));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return home;
    }

    /** Stores a document whose "id" field is its id, as the app's own writes leave them. */
    static Map<String, Object> put(String collection, String id, Object... keyValues) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("id", id);
        // keyValues alternate key and value: an odd count fails on the missing value, and a key
        // that isn't a String throws ClassCastException. A later "id" pair overrides the one set
        // above.
        for (int i = 0; i < keyValues.length; i += 2) doc.put((String) keyValues[i], keyValues[i + 1]);
        FirebaseFirestore.getInstance().collection(collection).document(id).set(doc);
        return doc;
    }


    static long points() throws Exception {
        // Reads the first USERS document, which is USER only while home's seed is the sole user;
        // stored whole numbers come back as Long.
        return (Long) TestStore.docs("USERS").get(0).get("points");
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper after the click, so the handlers it posted run before the caller
        // asserts.
        idle();
    }

    /**
     * Unlike click, this does not drain the looper after the change.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The list's adapter after the rows are laid out. */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView recycler = activity.findViewById(id);
        // measure(0, 0) passes an UNSPECIFIED spec. Laying out into a 1000 by 2000 box then makes
        // the RecyclerView create view holders for the rows that fit, and without it row finds
        // none.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 2000);
        return recycler;
    }

    static View row(RecyclerView recycler, int position) {
        // findViewHolderForAdapterPosition returns null for a position that isn't laid out, so
        // this line then throws NullPointerException.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
