// Stand-in for the map service SDK (com.amap.api.services): a stop of a bus route, see
// route.RouteSearch.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;

/**
 * A bus stop: a place of the map service's data.
 */
public class BusStationItem {

    private final String name;
    private final LatLonPoint point;

    public BusStationItem(String name, LatLonPoint point) {
        this.name = name;
        this.point = point;
    }

    public String getBusStationName() {
        return name;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
