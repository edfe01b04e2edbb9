// Stand-in for the map service SDK (com.amap.api.services): a reverse geocode query, see
// GeocodeSearch.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/**
 * A position to name; places within radius metres come back as its POIs. The coordinate type
 * (GeocodeSearch.AMAP) is the only one the data has.
 */
public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;

    /**
     * latLonType is ignored in this stub, unlike the SDK, which also takes GeocodeSearch.GPS and
     * treats such a point as a GPS position.
     */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
