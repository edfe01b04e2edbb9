/*
 * Reads and writes the op config data version, an int kept in the same multi-process preference
 * file as LocationUtil's city.
 */
package so.contacts.hub.util;

import android.content.Context;

/**
 * Small values the app keeps between runs.
 */
public class PreferenceUtil {

    private static final String PREFS = "Shared_prefs_yellow_page";

    public static int getOpConfigDataVersion(Context context) {
        // 0 when no version has been stored yet.
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).getInt(
                "op_config_data_version", 0);
    }

    public static void setOpConfigDataVersion(Context context, int version) {
        // commit writes before it returns.
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putInt("op_config_data_version", version).commit();
    }
}
