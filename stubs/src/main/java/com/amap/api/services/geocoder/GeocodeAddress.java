// Stand-in for the map service SDK (com.amap.api.services): a geocode match, see GeocodeSearch.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A place found for an address: its position and city.
 */
public class GeocodeAddress {

    private final LatLonPoint point;
    private final String city;

    GeocodeAddress(LatLonPoint point, String city) {
        this.point = point;
        this.city = city;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getCity() {
        return city;
    }
}
