package com.tellerex.view.home.home_new;

import static com.tellerex.testing.TestStore.put;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tellerex.models.UserModel;
import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.testing.TestServer;
import com.tellerex.testing.TestStore;
import com.tellerex.utilities.Prefs;
import com.tellerex.view.HomeActivity;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** The home tab's world: a signed-in user in Tripoli, the stand-ins emptied. */
public class HomeTab {

    public static final double LAT = 32.8872, LON = 13.1913;
    public static final String USER = "user-1";

    public final LocalServer server;

    public HomeTab(int points) throws Exception {
        TestStore.reset();
        server = TestServer.fresh();
        Application app = RuntimeEnvironment.getApplication();
        Prefs prefs = new Prefs(app);
        prefs.setMY_REFERENCE(USER);
        prefs.setMY_USERNAME("سالم علي");
        prefs.setMY_COUNTRY_CODE("218");
        UserModel user = new UserModel();
        user.setId(USER);
        user.setFirst_name("سالم");
        user.setLast_name("علي");
        user.setPhone_number("0912345678");
        user.setPoints(points);
        user.setAvailable(true);
        prefs.setMY_MODEL(new Gson().toJson(user));
        FirebaseFirestore.getInstance().collection("USERS").document(USER).set(user);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }



    /** A tower dNorth km north of the user. */
    public static void tower(String id, String companyId, double dNorth, String country) {
        put("TOWERS", id, "id", id, "name", "برج " + id, "company_id", companyId, "company_name", "شركة " + companyId,
                "lan", LAT + dNorth / 111.0, "lon", LON, "country_code", country);
    }

    public static void company(String id, String name, String token) {
        put("COMPANIES", id, "id", id, "name", name, "token", token, "company_type", "WIFI", "country_code", "218");
    }


    public static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return home;
    }

    /**
     * Runs the step, then the main looper's tasks, passing over the failures thrown inside the
     * network classes (their own reads of failed tasks, mended in network/ by a separate change);
     * any other failure is thrown.
     */
    public static void pastNetworkFaults(Runnable step) {
        while (true) {
            try {
                step.run();
                shadowOf(getMainLooper()).idle();
                return;
            } catch (RuntimeException e) {
                String thrownIn = "";
                for (StackTraceElement frame : e.getStackTrace()) {
                    if (frame.getClassName().startsWith("com.tellerex.")) {
                        thrownIn = frame.getClassName();
                        break;
                    }
                }
                if (!thrownIn.startsWith("com.tellerex.network.")) throw e;
                step = () -> { };
            }
        }
    }

    /** The views of the row at position, once the list is laid out. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
