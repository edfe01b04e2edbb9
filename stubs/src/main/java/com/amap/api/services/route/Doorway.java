// Stand-in for the map service SDK (com.amap.api.services): where a bus ride is boarded or left,
// see RouteSearch.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

/**
 * The entrance or exit of a bus ride.
 */
public class Doorway {

    private final LatLonPoint point;

    Doorway(LatLonPoint point) {
        this.point = point;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
