package so.contacts.hub.thirdparty.cinema.utils;

import android.content.Context;

import so.contacts.hub.ContactsApp;

/**
 * Cinema settings: the city whose cinemas are listed.
 */
public class CinemaUtils {

    private static final String PREFS = "cinema";

    public static void updateCity(String city) {
        ContactsApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("city", city).commit();
    }
}
