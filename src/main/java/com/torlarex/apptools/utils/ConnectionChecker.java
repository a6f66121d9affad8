/*
 * Reports whether the default network is connected at this moment.
 */
package com.torlarex.apptools.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has an active network connection (needs ACCESS_NETWORK_STATE).
 */
public class ConnectionChecker {

    private final Context context;

    public ConnectionChecker(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // With no default network the info is null, giving false; a network that is still
        // connecting also gives false.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
