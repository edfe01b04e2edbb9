// Stand-in for the map service SDK (com.amap.api.services): the map service's server is the
// stand-in server's place data, read over HTTP at http://search.example/place/search (the JVM's
// proxy settings lead there). Geocoding and routes are computed from those places.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map service's places: name, address, city, province, district, latitude, longitude.
 */
public class PlaceSource {

    private static final String URL = "http://search.example/place/search?limit=1000";

    /**
     * The places whose name, address or category holds the text, of the city unless it is empty.
     * Throws IOException when the map service does not answer.
     */
    public static List<JSONObject> byText(String text, String city) throws IOException {
        return fetch(URL + "&keyword=" + URLEncoder.encode(text, "UTF-8")
                + "&city=" + URLEncoder.encode(city == null ? "" : city, "UTF-8"));
    }

    /**
     * Every place, each with its "distance" in metres from the point, nearest first.
     */
    public static List<JSONObject> around(LatLonPoint point) throws IOException {
        List<JSONObject> places = fetch(URL + "&latitude=" + point.getLatitude() + "&longitude=" + point.getLongitude());
        Collections.sort(places, new DistanceOrder());
        return places;
    }

    public static LatLonPoint pointOf(JSONObject place) {
        return new LatLonPoint(place.optDouble("latitude"), place.optDouble("longitude"));
    }

    /**
     * Great-circle metres between two positions.
     */
    public static float metres(LatLonPoint from, LatLonPoint to) {
        double a = Math.toRadians(from.getLatitude());
        double b = Math.toRadians(to.getLatitude());
        double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b)
                * Math.pow(Math.sin(Math.toRadians(to.getLongitude() - from.getLongitude()) / 2), 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    private static List<JSONObject> fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + " answered " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            JSONObject answer = new JSONObject(out.toString("UTF-8"));
            if (!"OK".equals(answer.optString("status"))) {
                throw new IOException(url + " answered status " + answer.optString("status"));
            }
            JSONArray businesses = answer.getJSONArray("businesses");
            List<JSONObject> places = new ArrayList<JSONObject>();
            for (int i = 0; i < businesses.length(); i++) {
                places.add(businesses.getJSONObject(i));
            }
            return places;
        } catch (JSONException e) {
            throw new IOException(url + " answered no JSON: " + e);
        } finally {
            connection.disconnect();
        }
    }
}
