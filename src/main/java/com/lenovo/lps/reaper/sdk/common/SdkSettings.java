/*
 * Caches whether a connected network existed at the last refresh. isNetworkAvailable returns that
 * cached value, which is false until refresh first runs.
 */
package com.lenovo.lps.reaper.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Device state the tracker checks before network work, as of the last refresh.
 */
public final class SdkSettings {
    private static boolean networkAvailable;

    public static void refresh(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // unavailable here.
        networkAvailable = info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return networkAvailable;
    }
}
