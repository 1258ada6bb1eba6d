// Stand-in for Google Play services' location API (play-services-location). Its fused location
// client asks the Play services program on the phone, which Robolectric does not have; this one
// answers from the platform LocationManager instead (see FusedLocationProviderClient).
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
