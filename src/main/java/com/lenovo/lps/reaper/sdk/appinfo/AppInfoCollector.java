/*
 * A process-wide singleton that holds two flags for the tracker. One says whether system info
 * still has to be recorded this start, the other whether a previous session's end is still
 * pending. init resets the first flag and sets the second when the "reaper_session" preferences
 * already hold the "restart" count that SessionManager.loadSessionStats writes. If init runs after
 * that count is first written, even the first run would report a pending end.
 */
package com.lenovo.lps.reaper.sdk.appinfo;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.common.EventLevel;

/**
 * What the tracker still owes about the app: the device's system info once per start, and the
 * end of the previous session. The tracker's own events ("__" categories) go first (LV0).
 */
public final class AppInfoCollector {
    private static final AppInfoCollector instance = new AppInfoCollector();
    /**
     * Volatile, because SystemInfoTask and SessionEndTask clear these flags on scheduler threads
     * while other threads read them.
     */
    private volatile boolean systemInfoSent;
    private volatile boolean sessionEndPending;

    public static AppInfoCollector getInstance() {
        return instance;
    }

    public void init(Context context) {
        systemInfoSent = false;
        sessionEndPending = context.getSharedPreferences("reaper_session", Context.MODE_PRIVATE).contains("restart");
    }

    public boolean isTrackingEnabled() {
        return true;
    }

    public boolean needsSystemInfo() {
        return !systemInfoSent;
    }

    public void systemInfoSent() {
        systemInfoSent = true;
    }

    public boolean needsSessionEnd() {
        return sessionEndPending;
    }

    public void sessionEnded() {
        sessionEndPending = false;
    }

    public EventLevel getEventLevel(String category, String action) {
        // Only the category is tested; action is ignored. Example: "__SYSTEM__" gives LV0, "Shop"
        // gives LV1.
        return category.startsWith("__") ? EventLevel.LV0 : EventLevel.LV1;
    }
}
