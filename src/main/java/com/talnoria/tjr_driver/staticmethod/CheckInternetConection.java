/*
 * Asks the connectivity service whether a network is connected at this moment.
 */
package com.talnoria.tjr_driver.staticmethod;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckInternetConection {

    /**
     * True while the active network is connected.
     */
    public static boolean isInternetConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, and a network still connecting is not yet connected; both
        // cases return false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
