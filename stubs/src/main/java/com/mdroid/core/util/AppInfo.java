/*
 * Stand-in for the mdroid utility library (com.mdroid.core.util): only the members the app calls.
 * Reads the installed package's version.
 */
package com.mdroid.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfo {

    /** The installed app's version name, or "" when the package manager does not know it. */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
