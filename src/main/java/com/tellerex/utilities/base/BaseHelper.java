/*
 * Package-private helper that each BaseActivity, BaseFragment and BaseDialog instance owns for its
 * progress dialog, plus static methods for a device id, a great-circle distance and the current
 * location. Location goes through a permission check, then the last known location from
 * GPSTracker, then a one-time request to every enabled provider. Every success path ends in
 * setLocation, which writes the coordinates to Prefs before calling onLoadSuccess.
 */
package com.tellerex.utilities.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tellerex.utilities.GPSTracker;
import com.tellerex.utilities.Prefs;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The loading dialog, location and distance code shared by BaseActivity, BaseFragment and
 * BaseDialog.
 */
class BaseHelper {

    /**
     * Request code sent with the permission prompt; the user's answer comes back through the
     * activity's onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Tied to the context passed to the first startLoading.
     */
    private ProgressDialog progressDialog;

    void startLoading(Context context) {
        // Created once and reused, so repeated starts show the same dialog instead of stacking new
        // ones.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            // Not cancelable, so Back and outside taps leave it open until endLoading.
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    void endLoading() {
        // Does nothing before the first startLoading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The Wi-Fi MAC address (wlan0) as AA:BB:..; where none can be read, the device's ANDROID_ID.
     */
    static String getMacAddr(Context context) {
        try {
            // Collections.list throws when getNetworkInterfaces returns null, and the catch then
            // falls back to ANDROID_ID.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = networkInterface.getHardwareAddress();
                // wlan0 exists but reports no address: the search stops and ANDROID_ID is used.
                if (macBytes == null || macBytes.length == 0) break;
                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon; bytes 0x0A and 0xFF
                    // give 0A:FF:.
                    mac.append(String.format("%02X:", b));
                }
                // Drops the trailing colon, so 0A:FF: becomes 0A:FF.
                mac.deleteCharAt(mac.length() - 1);
                return mac.toString();
            }
        } catch (Exception ignored) {
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // spherical law of cosines, earth radius 6366 km
    static double meterDistanceBetweenPoints(double lat_a, double lng_a, double lat_b, double lng_b) {
        // Dividing by 57.2957795, which is 180 / pi, turns degrees into radians: 90 degrees
        // becomes about 1.5708.
        double la1 = lat_a / 57.2957795f;
        double lo1 = lng_a / 57.2957795f;
        double la2 = lat_b / 57.2957795f;
        double lo2 = lng_b / 57.2957795f;

        // The first two terms add up to cos(la1) cos(la2) cos(lo1 - lo2), so acos gives the
        // central angle. Two equator points one degree apart give acos(cos 0.01745) = 0.01745 rad,
        // times 6,366,000 is about 111,100 m; identical points give acos(1) = 0.
        return 6366000.0f * (Math.acos
                (Math.cos(la1) * Math.cos(lo1) * Math.cos(la2) * Math.cos(lo2)
                        + Math.cos(la1) * Math.sin(lo1) * Math.cos(la2) * Math.sin(lo2)
                        + Math.sin(la1) * Math.sin(la2)));
    }

    /**
     * Without the fine location permission it asks for it (from an Activity) and answers
     * onLoadFailure. Else the last known fix answers at once, or the first update of GPS or
     * network does. The fix is stored in Prefs MY_LOCATION_LAT/LON.
     */
    static void getCurrentLocationHome(final Context context, final LocationViewModelInterface modelInterface) {
        // Only fine location counts; coarse location alone takes the failure path.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Only an Activity can show the prompt; any other context gets no request.
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            // This call fails whatever the user later answers, so a new call is needed after a
            // grant.
            modelInterface.onLoadFailure();
            return;
        }

        // GPSTracker tries the GPS provider's last location first, then the network provider's.
        Location lastLocation = new GPSTracker(context).getLocation();
        if (lastLocation != null) {
            setLocation(context, lastLocation, modelInterface);
            return;
        }

        final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // removeUpdates drops this listener from both providers, so the first delivered
                // location gives the answer.
                locationManager.removeUpdates(this);
                setLocation(context, location, modelInterface);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Zero minimum time and distance ask for the first update as soon as possible;
                // callbacks arrive on the main looper.
                locationManager.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
                requested = true;
            }
        }
        // With both providers disabled no update can arrive, so failure is reported now. If an
        // enabled provider never delivers, neither callback is called.
        if (!requested) {
            modelInterface.onLoadFailure();
        }
    }

    private static void setLocation(Context context, Location location, LocationViewModelInterface modelInterface) {
        Prefs prefs = new Prefs(context);
        // The casts to float keep about seven significant digits for Prefs and the callback.
        prefs.setMY_LOCATION_LAT((float) location.getLatitude());
        prefs.setMY_LOCATION_LON((float) location.getLongitude());
        modelInterface.onLoadSuccess((float) location.getLatitude(), (float) location.getLongitude());
    }
}
