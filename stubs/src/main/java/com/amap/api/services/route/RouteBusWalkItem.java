// Stand-in for the map service SDK (com.amap.api.services): the walk of a bus route step, see
// RouteSearch.
package com.amap.api.services.route;

import java.util.List;

/**
 * The walk steps of one bus route step.
 */
public class RouteBusWalkItem {

    private final List<WalkStep> steps;

    RouteBusWalkItem(List<WalkStep> steps) {
        this.steps = steps;
    }

    public List<WalkStep> getSteps() {
        return steps;
    }
}
