// Stand-in for the map service SDK (com.amap.api.services): one geocode query, see GeocodeSearch.
package com.amap.api.services.geocoder;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceSource;
import com.amap.api.services.core.PoiItem;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs first on a worker thread, asking the map service, then on the main thread, answering the
 * listener. A position more than 50 km from every place has no address (a null one).
 */
class GeocodeTask implements Runnable {

    private static final int NEAR_METRES = 50000;

    private final GeocodeSearch.OnGeocodeSearchListener listener;
    private final GeocodeQuery query;
    private final RegeocodeQuery reverseQuery;
    private boolean answered;
    private int code;
    private GeocodeResult result;
    private RegeocodeResult reverseResult;

    GeocodeTask(GeocodeSearch.OnGeocodeSearchListener listener, GeocodeQuery query, RegeocodeQuery reverseQuery) {
        this.listener = listener;
        this.query = query;
        this.reverseQuery = reverseQuery;
    }

    public void run() {
        if (answered) {
            if (listener == null) {
                return;
            }
            if (query != null) {
                listener.onGeocodeSearched(result, code);
            } else {
                listener.onRegeocodeSearched(reverseResult, code);
            }
            return;
        }
        try {
            if (query != null) {
                result = geocode();
            } else {
                reverseResult = new RegeocodeResult(regeocode());
            }
            code = 0;
        } catch (IOException e) {
            code = 27;
        }
        answered = true;
        new Handler(Looper.getMainLooper()).post(this);
    }

    private GeocodeResult geocode() throws IOException {
        List<GeocodeAddress> addresses = new ArrayList<GeocodeAddress>();
        for (JSONObject place : PlaceSource.byText(query.locationName, query.city)) {
            // The map service names a city with its suffix 市 ("city"), as in 北京市.
            addresses.add(new GeocodeAddress(PlaceSource.pointOf(place), place.optString("city") + "\u5e02"));
        }
        return new GeocodeResult(addresses);
    }

    private RegeocodeAddress regeocode() throws IOException {
        List<JSONObject> places = PlaceSource.around(reverseQuery.point);
        if (places.isEmpty() || places.get(0).optInt("distance") > NEAR_METRES) {
            return null;
        }
        List<PoiItem> pois = new ArrayList<PoiItem>();
        for (JSONObject place : places) {
            if (place.optInt("distance") <= reverseQuery.radius) {
                pois.add(new PoiItem(PlaceSource.pointOf(place), place.optString("name"),
                        place.optString("address"), place.optString("tel"), place.optInt("distance")));
            }
        }
        JSONObject nearest = places.get(0);
        String city = nearest.optString("city");
        String province = nearest.optString("province", city);
        String district = nearest.optString("district");
        // The map service runs province, city (not repeated where it is the province), district
        // and street together; the place data's address is "street, district".
        String street = nearest.optString("address").replace(", " + district, "");
        return new RegeocodeAddress(province + (city.equals(province) ? "" : city) + district + street,
                province, city, district,
                pois.isEmpty() ? "" : pois.get(0).getTitle(), pois);
    }
}
