// Stand-in for the location SDK (com.amap.api.location), a device. The device's position is a
// setting: the system properties location.latitude and location.longitude (decimal degrees,
// both needed) and location.province, location.city, location.street (place names of the fix).
// Without a usable latitude and longitude every attempt fails, reported as a null location.
package com.amap.api.location;

import android.content.Context;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs location requests. Each request reports on the looper of the thread that made it.
 */
public class LocationManagerProxy {

    private final Map<AMapLocationListener, LocateHandler> requests =
            new HashMap<AMapLocationListener, LocateHandler>();

    private LocationManagerProxy() {
    }

    /** Each call gives a manager of its own, so destory() ends only its caller's requests. */
    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * Locates at once, then again every minTime ms while minTime > 0 (minTime -1: one fix). A
     * repeated fix is reported only when it lies at least minDistance metres from the last one.
     */
    public synchronized void requestLocationData(String provider, long minTime, float minDistance,
            AMapLocationListener listener) {
        removeUpdates(listener);
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        LocateHandler handler = new LocateHandler(looper, provider, minTime, minDistance, listener);
        requests.put(listener, handler);
        handler.sendEmptyMessage(LocateHandler.MSG_LOCATE);
    }

    public synchronized void removeUpdates(AMapLocationListener listener) {
        LocateHandler handler = requests.remove(listener);
        if (handler != null) {
            handler.stop();
        }
    }

    public synchronized void destory() {
        for (LocateHandler handler : requests.values()) {
            handler.stop();
        }
        requests.clear();
    }

    /** The fix the setting gives now, or null when the setting holds no usable position. */
    static AMapLocation readPosition(String provider) {
        String latitude = System.getProperty("location.latitude");
        String longitude = System.getProperty("location.longitude");
        if (latitude == null || longitude == null) {
            return null;
        }
        try {
            double lat = Double.parseDouble(latitude.trim());
            double lng = Double.parseDouble(longitude.trim());
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                return null;
            }
            // The provider only labels the fix, and every provider name reads these same
            // properties, while the SDK locates by GPS or by network as the provider names.
            return new AMapLocation(provider, lat, lng, System.getProperty("location.province", ""),
                    System.getProperty("location.city", ""), System.getProperty("location.street", ""));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
