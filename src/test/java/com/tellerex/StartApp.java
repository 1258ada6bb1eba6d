/*
 * Boots the app inside Robolectric the way the device launcher would, then dumps the visible text
 * of the first screen to standard output. It starts the local server and seeds the one version
 * document. It then resolves the launcher activity from the package manager's launch intent,
 * drives it through setup, drains the main looper and walks the window's view tree.
 */
package com.tellerex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.tellerex.utilities.Config;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The README's start command, not a test (surefire leaves it out of normal runs): starts the
 * stand-ins with only what the app needs to start, launches the manifest's launcher activity as
 * Android would, and prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalServer.start(context);
        Map<String, Object> version = new HashMap<>();
        version.put("version_code_android", Config.VERSOIN_NUMBER);
        version.put("fcm_server_token", "local-fcm-server-key");
        // Written before the activity is built, so the document is already in the store when the
        // launched screen starts.
        FirebaseFirestore.getInstance().collection("MobileAppVersion").document("MobileAppVersion").set(version);

        // Returns null when the manifest declares no launcher activity, and the next line then
        // fails with a NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work the activity posted to the main thread during setup, so the printed tree
        // reflects what that work did.
        shadowOf(getMainLooper()).idle();

        System.out.println("First screen: " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Returning here also skips every descendant, so a hidden container hides its whole
        // subtree; INVISIBLE and GONE views are both skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText is tested first because it is itself a TextView; a clickable TextView such
            // as a Button prints as button.
            String kind = view instanceof EditText ? "field" : view.isClickable() ? "button" : "text";
            // An empty field with the hint Phone prints as [field] (Phone); a view with neither
            // text nor hint prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) System.out.println("  [" + kind + "] " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
