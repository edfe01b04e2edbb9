/*
 * Stores and reads the city name in the preference file that PreferenceUtil also uses, opened in
 * multi-process mode so another process of the app sees the write.
 */
package so.contacts.hub.util;

import android.content.Context;

/**
 * The app's current city (located or chosen on the home screen), kept between runs.
 */
public class LocationUtil {

    private static final String PREFS = "Shared_prefs_yellow_page";

    private static final String KEY_CITY = "location_city";

    public static void updateLocation(Context context, String city) {
        context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).edit()
                .putString(KEY_CITY, city).commit();
    }

    /**
     * Null until a city has been stored.
     */
    public static String getLocCity(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).getString(KEY_CITY,
                null);
    }
}
