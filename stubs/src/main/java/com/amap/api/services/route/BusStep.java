// Stand-in for the map service SDK (com.amap.api.services): one step of a bus route, see
// RouteSearch.
package com.amap.api.services.route;

/**
 * A walk, then (except on the last step) a bus ride boarded at the entrance and left at the exit.
 */
public class BusStep {

    private final RouteBusWalkItem walk;
    private final RouteBusLineItem busLine;
    private final Doorway entrance;
    private final Doorway exit;

    BusStep(RouteBusWalkItem walk, RouteBusLineItem busLine, Doorway entrance, Doorway exit) {
        this.walk = walk;
        this.busLine = busLine;
        this.entrance = entrance;
        this.exit = exit;
    }

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }

    public Doorway getEntrance() {
        return entrance;
    }

    public Doorway getExit() {
        return exit;
    }
}
