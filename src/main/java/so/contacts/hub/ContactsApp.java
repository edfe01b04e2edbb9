/*
 * The Application records itself in a static field in onCreate, before activities and services are
 * created, so getInstance and getAppContext work from then on; called earlier they return null or
 * throw NullPointerException. It also starts the tracker. Push alias and tags go into the private
 * "push" preferences with synchronous commits.
 */
package so.contacts.hub;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lenovo.lps.reaper.sdk.ReaperTracker;

import java.util.HashSet;
import java.util.Set;

/**
 * The application: keeps the one instance so that code without a Context can reach the app's
 * resources, preferences and context.
 */
public class ContactsApp extends Application {

    private static ContactsApp instance;
    /** Whether the last payment was paid (a WeChat Pay result arrives only this way). */
    public static boolean paySucceeded;
    /** Set once the background service has set the app up. */
    private static boolean initialized;

    public static ContactsApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * Keeps the push alias the push service confirmed.
     */
    public static void saveAlias(String alias) {
        getAppContext().getSharedPreferences("push", MODE_PRIVATE).edit().putString("alias", alias)
                .commit();
    }

    /**
     * Adds a push tag the push service confirmed.
     */
    public static void saveTag(String tag) {
        SharedPreferences prefs = getAppContext().getSharedPreferences("push", MODE_PRIVATE);
        // The stored set is copied before adding because the set getStringSet returns must not be
        // modified; adding a tag already present leaves the set unchanged.
        Set<String> tags = new HashSet<String>(prefs.getStringSet("tags", new HashSet<String>()));
        tags.add(tag);
        prefs.edit().putStringSet("tags", tags).commit();
    }

    public static void setInitialized(boolean isInitialized) {
        initialized = isInitialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ReaperTracker.getInstance().initialize(this);
    }
}
