/*
 * Reads the selected city from the "cinema" preferences on every call, so a change made by
 * CinemaUtils.updateCity is seen at once without notifying this object. Counties are cached in
 * memory together with the city they belong to. getCounties reloads them from the key "counties_"
 * plus the city whenever the current city differs from the cached one. setCounties puts a new list
 * in memory, and save then writes it to disk. The singleton and its synchronized county methods
 * share that cache across threads.
 */
package so.contacts.hub.thirdparty.cinema.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.cinema.resp.CinemaCounty;
import so.contacts.hub.util.LocationUtil;

/**
 * The city the service screens list for: the one CinemaUtils.updateCity stored, else the app's
 * current city. The cinema servers know a city by its name, which is also its id. The city's
 * counties are kept once fetched.
 */
public class SelectedCity {

    private static SelectedCity instance;

    private List<CinemaCounty> counties;
    private String countiesCity;

    /**
     * Creates the shared instance on first use; synchronized, so two threads cannot each make one.
     */
    public static synchronized SelectedCity getInstance() {
        if (instance == null) {
            instance = new SelectedCity();
        }
        return instance;
    }

    public String getCityName() {
        Context context = ContactsApp.getAppContext();
        // LocationUtil.getLocCity runs on every call, even when a city is stored, because it is
        // evaluated as an argument; a stored city wins whenever the key exists.
        return context.getSharedPreferences("cinema", Context.MODE_PRIVATE).getString("city",
                LocationUtil.getLocCity(context));
    }

    public String getCityId() {
        // Id and name are the same string.
        return getCityName();
    }

    /**
     * The current city's counties, or null when they are not fetched yet.
     */
    public synchronized List<CinemaCounty> getCounties() {
        String city = getCityName();
        // A null city leaves the cache as it is, and the same city reuses the cache without
        // reading the preferences.
        if (city != null && !city.equals(countiesCity)) {
            // countiesCity is set before parsing, so a failed parse is remembered as null and not
            // retried until the city changes or setCounties runs.
            countiesCity = city;
            try {
                // A missing key gives null, and Gson parses null text to null, so a city that was
                // never fetched yields null.
                counties = Config.mGson.fromJson(prefs().getString("counties_" + city, null),
                        new TypeToken<List<CinemaCounty>>() {
                        }.getType());
            } catch (JsonParseException e) {
                counties = null;
            }
        }
        return counties;
    }

    public synchronized void setCounties(List<CinemaCounty> counties) {
        this.counties = counties;
        // Tags the list with the city that is current at the time of this call.
        this.countiesCity = getCityName();
    }

    /**
     * Keeps the counties set for the current city.
     */
    public synchronized void save() {
        // Writes under countiesCity, the city the list belongs to, and not the current city; call
        // it after setCounties or getCounties has set that city.
        prefs().edit().putString("counties_" + countiesCity, Config.mGson.toJson(counties)).commit();
    }

    private static SharedPreferences prefs() {
        return ContactsApp.getAppContext().getSharedPreferences("cinema", Context.MODE_PRIVATE);
    }
}
