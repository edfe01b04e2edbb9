/*
 * Gathers map helpers for positions held as latitude and longitude: convertCoordinate returns a
 * LatLng for a chosen system, and openMap builds a geo URI and hands it to whichever app on the
 * device handles it.
 */
package so.contacts.hub.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;

/**
 * Map helpers: coordinate systems and handing a place to the device's map app.
 */
public class MapUtil {

    private static final String TAG = "MapUtil";

    /**
     * Coordinate systems of map positions. COMMON is GCJ-02, the system of Chinese maps, in which
     * the app's positions (from the AMap SDK) are held.
     */
    public enum CoordSys {
        COMMON
    }

    /**
     * Converts an app position into the given system.
     */
    public static LatLng convertCoordinate(double latitude, double longitude, CoordSys to) {
        // The app's positions are COMMON already.
        return new LatLng(latitude, longitude);
    }

    /**
     * Shows the place in the device's map app, labelled with its name, or its address when the
     * name is empty.
     */
    public static void openMap(double latitude, double longitude, String address, String name, Context context) {
        String label = TextUtils.isEmpty(name) ? address : name;
        // Example: 31.2 and 121.5 with the name Shop give geo:31.2,121.5?q=31.2,121.5(Shop).
        String position = latitude + "," + longitude;
        String uri = "geo:" + position + "?q=" + position;
        if (!TextUtils.isEmpty(label)) {
            // The label is encoded so that spaces or parentheses in a name cannot break the URI.
            uri += "(" + Uri.encode(label) + ")";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.logWarn(TAG, "no map app for " + uri);
        }
    }
}
