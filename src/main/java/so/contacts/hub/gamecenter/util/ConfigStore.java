/*
 * Reads one value from the app's private SharedPreferences file named by table and casts it to the
 * requested class. getAll returns every entry, so a value of any stored type can be read without
 * picking a typed getter.
 */
package so.contacts.hub.gamecenter.util;

import android.content.Context;

import so.contacts.hub.ContactsApp;

/**
 * Reads settings kept in named preference tables.
 */
public class ConfigStore {

    /**
     * The value stored under key in table, or null when there is none.
     */
    public static <T> T get(String table, String key, Class<T> type) {
        Object value = ContactsApp.getInstance().getSharedPreferences(table, Context.MODE_PRIVATE)
                .getAll().get(key);
        // Class.cast passes null through, so a missing key gives null; a value stored as another
        // type, such as an Integer asked for as String, throws ClassCastException.
        return type.cast(value);
    }
}
