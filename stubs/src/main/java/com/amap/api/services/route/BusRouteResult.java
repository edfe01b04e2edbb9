// Stand-in for the map service SDK (com.amap.api.services): a bus route answer, see RouteSearch.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * The ways from the start to the target.
 */
public class BusRouteResult {

    private final LatLonPoint start;
    private final LatLonPoint target;
    private final List<BusPath> paths;

    BusRouteResult(LatLonPoint start, LatLonPoint target, List<BusPath> paths) {
        this.start = start;
        this.target = target;
        this.paths = paths;
    }

    public List<BusPath> getPaths() {
        return paths;
    }

    public LatLonPoint getStartPos() {
        return start;
    }

    public LatLonPoint getTargetPos() {
        return target;
    }

    @Override
    public String toString() {
        return paths.size() + " bus path(s), the first " + (paths.isEmpty() ? 0 : (int) paths.get(0).getDistance()) + " m";
    }
}
