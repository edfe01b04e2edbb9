// Stand-in for the map service SDK (com.amap.api.services): the bus ride of a route step, see
// RouteSearch.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;

import java.util.List;

/**
 * A straight bus ride between two stops, with a stop passed every kilometre.
 */
public class RouteBusLineItem {

    private final String name;
    private final BusStationItem departure;
    private final BusStationItem arrival;
    private final List<LatLonPoint> polyline;
    private final int passStationNum;

    RouteBusLineItem(String name, BusStationItem departure, BusStationItem arrival,
            List<LatLonPoint> polyline, int passStationNum) {
        this.name = name;
        this.departure = departure;
        this.arrival = arrival;
        this.polyline = polyline;
        this.passStationNum = passStationNum;
    }

    public String getBusLineName() {
        return name;
    }

    public BusStationItem getDepartureBusStation() {
        return departure;
    }

    public BusStationItem getArrivalBusStation() {
        return arrival;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public int getPassStationNum() {
        return passStationNum;
    }
}
