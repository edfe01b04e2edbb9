// Stand-in for the map service SDK (com.amap.api.services): one way of a bus route, see
// RouteSearch.
package com.amap.api.services.route;

import java.util.List;

/**
 * The steps of one way, with its length (metres) and time (seconds).
 */
public class BusPath {

    private final List<BusStep> steps;
    private final float distance;
    private final long duration;

    BusPath(List<BusStep> steps, float distance, long duration) {
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public List<BusStep> getSteps() {
        return steps;
    }

    public float getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
