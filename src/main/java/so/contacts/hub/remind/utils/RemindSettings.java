/*
 * Static wrappers over one private SharedPreferences file; each setter commits at once and
 * synchronously, so values survive a restart and the next read sees them.
 */
package so.contacts.hub.remind.utils;

import android.content.Context;
import android.content.SharedPreferences;

import so.contacts.hub.ContactsApp;

/**
 * Remind and payment switches that the config and op-config servers set, kept in preferences.
 */
public class RemindSettings {

    private static final String PREFS = "remind_settings";

    private static SharedPreferences prefs() {
        // Looked up on every call through the application context, so no Activity is held.
        return ContactsApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the "my" tab shows its remind dot. */
    public static void setTabRemind(boolean tabRemind) {
        prefs().edit().putBoolean("tab_remind", tabRemind).commit();
    }

    public static boolean isTabRemind() {
        // False until a setter has stored a value.
        return prefs().getBoolean("tab_remind", false);
    }

    /** How many reminds are shown at most. */
    public static void setMaxRemind(int maxRemind) {
        prefs().edit().putInt("max_remind", maxRemind).commit();
    }

    /** Whether the service with the remind code shows its remind. */
    public static void updateRemind(int remindCode, boolean show) {
        // One key per code, such as "remind_3" for code 3, kept apart from the
        // "my_service_remind_" keys below.
        prefs().edit().putBoolean("remind_" + remindCode, show).commit();
    }

    /** Whether the user's own service with the remind code shows its remind. */
    public static void updateMyServiceRemind(int remindCode, boolean show) {
        prefs().edit().putBoolean("my_service_remind_" + remindCode, show).commit();
    }

    /** 1 when Alipay may be offered as a payment channel, else 0. */
    public static void setAlipayAllowed(int allowed) {
        prefs().edit().putInt("alipay_allowed", allowed).commit();
    }
}
