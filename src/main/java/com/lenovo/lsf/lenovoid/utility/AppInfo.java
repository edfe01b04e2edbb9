/*
 * One shared instance holds the application context so the app label and the device's Android id
 * can be read anywhere. init must run first: before it, context is null and both getters throw
 * NullPointerException.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.provider.Settings;

/**
 * The calling app's name and the device id, known once init has run.
 */
public final class AppInfo {
    private static final AppInfo instance = new AppInfo();
    private Context context;

    public static AppInfo getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
