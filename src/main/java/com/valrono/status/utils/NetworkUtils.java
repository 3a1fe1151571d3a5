/*
 * Checks connectivity through ConnectivityManager's active network. No manager or no active
 * network counts as offline.
 */
package com.valrono.status.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private NetworkUtils() {

    }

    /**
     * True when the device reports a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
