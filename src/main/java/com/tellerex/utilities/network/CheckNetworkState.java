/*
 * Reports whether the device has a connected active network by asking the system connectivity
 * service. Each call, and the constructor, overwrites the shared static context with the one
 * passed in.
 */
package com.tellerex.utilities.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetworkState {
    public CheckNetworkState(Context context) {
        CheckNetworkState.context = context;
    }

    public static Context context;

    public static boolean isConnect(Context context) {
        CheckNetworkState.context = context;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    if (info.isConnected()) {
                        return true;
                    }
                }
            }
        }catch (NullPointerException e){}
        // A missing service, no active network, a network that is not connected, or a null context
        // (which throws inside the try) all end here as false.
        return false;
    }
}
