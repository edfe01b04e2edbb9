/*
 * Keeps one long, the last cinema id, under its own key in the "cinema" preferences that
 * CinemaUtils and SelectedCity also use. -1 is returned until a value has been stored.
 */
package so.contacts.hub.thirdparty.cinema.utils;

import android.content.Context;

import so.contacts.hub.ContactsApp;

/**
 * The cinema the user opened last (-1 for none), which the cinema lists show first.
 */
public class SelectedCinemaStore {

    public static long getLastCinemaId() {
        return ContactsApp.getAppContext().getSharedPreferences("cinema", Context.MODE_PRIVATE)
                .getLong("last_cinema_id", -1L);
    }

    public static void setLastCinemaId(long cinemaId) {
        // commit writes before returning, so the next getLastCinemaId sees the new id.
        ContactsApp.getAppContext().getSharedPreferences("cinema", Context.MODE_PRIVATE).edit()
                .putLong("last_cinema_id", cinemaId).commit();
    }
}
