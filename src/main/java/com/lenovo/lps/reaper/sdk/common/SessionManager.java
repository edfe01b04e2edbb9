/*
 * A process-wide singleton for session state. It holds the setup flag, two counters that rise with
 * each page entry, per-page leave counts and the time of last activity. onSessionStarted resets
 * the counters and visits, and enterPage and leavePage refresh the activity time. The restart
 * count is kept in the "reaper_session" preferences, whose presence AppInfoCollector.init checks.
 * The mutable state is read and written under this object's lock.
 */
package com.lenovo.lps.reaper.sdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tracking session: whether the tracker is set up, the page and user-action counters, and
 * when the session last saw activity (it expires after 30 minutes without).
 */
public final class SessionManager {
    private static final SessionManager instance = new SessionManager();
    /**
     * 30 minutes in milliseconds: 30 * 60 * 1000 = 1,800,000.
     */
    private static final long EXPIRY = 30 * 60 * 1000L;

    /**
     * Volatile, so a flag set on one thread is seen by isInitialized on another without locking.
     */
    private volatile boolean initialized;
    /**
     * Starts at 0, so isSessionExpired is true until onSessionStarted, enterPage or leavePage
     * first runs.
     */
    private long lastActive;
    private int pageQueueNo;
    private int userActionQueueNo;
    /**
     * Per page name, how often the page was left this session; cleared by onSessionStarted.
     */
    private final Map<String, Integer> pageVisits = new HashMap<String, Integer>();
    /** The tracked screens open now, and the one that started the tracker. */
    private final List<Activity> activities = new ArrayList<Activity>();
    private Activity currentActivity;

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void markInitialized() {
        initialized = true;
    }

    /**
     * Counts this start and returns the counts so far.
     */
    public SessionStats loadSessionStats(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("reaper_session", Context.MODE_PRIVATE);
        // A missing count reads as 0, so the first start stores 1; a stored 4 becomes 5.
        long restarts = prefs.getLong("restart", 0) + 1;
        // commit writes synchronously, so the new count is saved before the stats are returned.
        prefs.edit().putLong("restart", restarts).commit();
        // The reactive count is only read here; this method never changes it.
        return new SessionStats(prefs.getLong("reactive", 0), restarts);
    }

    public synchronized void onSessionStarted() {
        lastActive = System.currentTimeMillis();
        pageQueueNo = 0;
        userActionQueueNo = 0;
        pageVisits.clear();
    }

    public synchronized boolean isSessionExpired() {
        // Example: last activity at 0 ms and now 1,800,001 ms gives a difference above 1,800,000,
        // so the session is expired. At exactly 1,800,000 it is not.
        return System.currentTimeMillis() - lastActive > EXPIRY;
    }

    public synchronized void enterPage(String pageName) {
        lastActive = System.currentTimeMillis();
        // pageName is not used; every page entry raises both counters by one.
        pageQueueNo++;
        userActionQueueNo++;
    }

    /**
     * How many times the page has been left in this session, this time included.
     */
    public synchronized int leavePage(String pageName) {
        lastActive = System.currentTimeMillis();
        Integer visits = pageVisits.get(pageName);
        // First leave of "home" this session stores and returns 1; the next returns 2.
        int count = visits == null ? 1 : visits.intValue() + 1;
        pageVisits.put(pageName, Integer.valueOf(count));
        return count;
    }

    public synchronized int getPageQueueNo() {
        return pageQueueNo;
    }

    public synchronized int getUserActionQueueNo() {
        return userActionQueueNo;
    }

    public synchronized Activity getCurrentActivity() {
        return currentActivity;
    }

    public synchronized void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
