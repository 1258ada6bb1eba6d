package com.tellerex.utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the last known location of GPS, else of the network provider. Latitude and longitude are
 * -1 while there is no fix.
 */
public class GPSTracker {

    private final Context context;
    private Location location;
    private double latitude = -1, longitude = -1;

    public GPSTracker(Context context) {
        this.context = context;
    }

    public Location getLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    location = last;
                    latitude = last.getLatitude();
                    longitude = last.getLongitude();
                    break;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        return location;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
