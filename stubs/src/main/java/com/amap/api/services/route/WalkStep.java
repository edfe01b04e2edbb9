// Stand-in for the map service SDK (com.amap.api.services): one walk of a route, see RouteSearch.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * A straight walk: its line, length (metres) and where it leads.
 */
public class WalkStep {

    private final List<LatLonPoint> polyline;
    private final float distance;
    private final String road;

    WalkStep(List<LatLonPoint> polyline, float distance, String road) {
        this.polyline = polyline;
        this.distance = distance;
        this.road = road;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }

    public String getRoad() {
        return road;
    }
}
