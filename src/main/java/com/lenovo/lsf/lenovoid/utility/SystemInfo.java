/*
 * Answers come from the package manager and the account manager. getSdkVersion returns the
 * installed version of the app that provides the account authenticator, or the fixed SDK version
 * when there is none. The two availability checks report whether the QQ and Weibo apps are
 * installed.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.accounts.AccountManager;
import android.accounts.AuthenticatorDescription;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Versions and installed apps the sign-in pages and SSO binding ask about.
 */
public final class SystemInfo {

    /**
     * The version of this SDK, sent when the device has no sign-in app.
     */
    public static String getDefaultSdkVersion() {
        return "1.0";
    }

    /**
     * The version name of the device's sign-in app (the one offering Lenovo ID accounts).
     */
    public static String getSdkVersion(Context context) {
        for (AuthenticatorDescription type : AccountManager.get(context).getAuthenticatorTypes()) {
            if ("com.lenovo.lsf.account".equals(type.type)) {
                return versionOf(context, type.packageName);
            }
        }
        return getDefaultSdkVersion();
    }

    public static boolean isQqSsoAvailable(Context context) {
        return versionOf(context, "com.tencent.mobileqq") != null;
    }

    public static boolean isWeiboSsoAvailable(Context context) {
        return versionOf(context, "com.sina.weibo") != null;
    }

    private static String versionOf(Context context, String packageName) {
        try {
            // String.valueOf turns a null versionName into the text "null", so any installed
            // package gives a non-null result, and only a missing package gives null.
            return String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
