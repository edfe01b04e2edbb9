/*
 * A static front to the Reaper tracker: the shorter trackEvent overloads fill in defaults (no
 * label, value 0, no params), and all of them end in one trackEventWithParams call on the
 * tracker's singleton. trackActivity first makes sure the app info is initialised, then logs a
 * page event.
 */
package com.lenovo.lsf.lenovoid.analytics;

import android.app.Activity;
import android.content.Context;

import com.lenovo.lps.reaper.sdk.ReaperTracker;
import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lsf.lenovoid.utility.AppInfo;

/**
 * The SDK's usage events, handed to the Reaper tracker; the tracker keeps them only once the app
 * has started it.
 */
public final class ActionTracker {

    /**
     * Every public entry of the SDK calls this first, so the app info is known.
     */
    public static void init(Context context) {
        AppInfo.getInstance().init(context);
    }

    public static void trackActivity(Activity activity) {
        init(activity);
        // The category is fixed and the action is the screen's simple class name, so
        // FindPasswordActivity is logged with the action "FindPasswordActivity".
        trackEvent("lenovoid_page", activity.getClass().getSimpleName());
    }

    public static void trackEvent(String category, String action) {
        trackEvent(category, action, null);
    }

    public static void trackEvent(String category, String action, String label) {
        trackEvent(category, action, label, 0, null);
    }

    public static void trackEvent(String category, String action, String label, int value, ParamMap params) {
        ReaperTracker.getInstance().trackEventWithParams(category, action, label, value, params);
    }
}
