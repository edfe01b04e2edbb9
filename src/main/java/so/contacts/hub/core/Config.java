/*
 * Static home for shared objects: one Gson, one cached thread pool for background tasks, one
 * ApiHttp, and mutable static settings that any code may read or overwrite.
 */
package so.contacts.hub.core;

import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.citydb.CityDbHelper;

/**
 * App-wide settings and shared services: the JSON mapper, the database, a worker pool, and the
 * group-buy settings that the op config sets.
 */
public class Config {

    /**
     * One Gson instance shared by the whole app; Gson is thread-safe, so all threads can use it.
     */
    public static final Gson mGson = new Gson();

    /** Group-buy source id, site and order page, from the op config. */
    public static int groupId;
    public static String groupSite;
    public static String groupOrderUrl;
    /** The page that tells how group orders work. */
    public static final String GROUP_ORDER_RULES_URL = "http://biz.service.example/groupon/rules";
    /** The voucher the user chose to spend, preselected by the screen it opens (0: none). */
    public static long voucherId;
    /** How often the background service runs the smart scenes: every hour. */
    public static final long SMART_SCENE_DELAY = 60 * 60 * 1000L;

    /**
     * A cached pool creates threads as tasks arrive and reuses idle ones, so tasks run in parallel
     * with no fixed limit.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final ApiHttp apiHttp = new ApiHttp();

    public static CityDbHelper getDatabaseHelper() {
        // Goes through the application context, so any code can reach the database without a
        // Context of its own.
        return CityDbHelper.getInstance(ContactsApp.getAppContext());
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static ApiHttp getApiHttp() {
        return apiHttp;
    }

    /**
     * Forgets the logged-in user.
     */
    public static void logout() {
        AccountManager2.getInstance().logout();
    }
}
