/*
 * Stand-in for the number-identification SDK (com.sogou.hmt.sdk.manager): only the members the
 * app calls. Keeps whether it was set up with a context.
 */
package com.sogou.hmt.sdk.manager;

import android.content.Context;

public class HmtSdkManager {

    private static final HmtSdkManager instance = new HmtSdkManager();

    private Context context;

    public static HmtSdkManager getInstance() {
        return instance;
    }

    public synchronized boolean isInit() {
        return context != null;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
