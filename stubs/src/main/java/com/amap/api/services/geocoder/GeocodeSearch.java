// Stand-in for the map service SDK (com.amap.api.services): geocoding from the map service's
// places (see core.PlaceSource). Answers come on the main thread with code 0, or 27 when the
// map service does not answer.
package com.amap.api.services.geocoder;

import android.content.Context;

/**
 * Finds the places of an address, or the address at a position.
 */
public class GeocodeSearch {

    /** The map's own coordinate type. */
    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored here, while the SDK's GeocodeSearch uses it to reach the map service.
     */
    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        new Thread(new GeocodeTask(listener, query, null), "geocode").start();
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Thread(new GeocodeTask(listener, null, query), "regeocode").start();
    }

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult result, int rCode);

        void onRegeocodeSearched(RegeocodeResult result, int rCode);
    }
}
