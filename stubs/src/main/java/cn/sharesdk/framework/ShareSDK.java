/*
 * Stand-in for the ShareSDK share library (cn.sharesdk.framework): only the members the app calls.
 * Keeps whether the SDK was set up with a context; OnekeyShare shares only after that.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    private static Context appContext;

    public static synchronized void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }
}
