// Stand-in for the map service SDK (com.amap.api.services): bus routes computed from the map
// service's places (see core.PlaceSource). Answers come on the main thread with code 0, or 27
// when the map service does not answer.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;

/**
 * Plans a bus route between two positions.
 */
public class RouteSearch {

    private OnRouteSearchListener listener;

    /**
     * The context is ignored in this stub, which needs no API key, unlike the SDK, whose searches
     * need the app's key.
     */
    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        new Thread(new BusRouteTask(listener, query.fromAndTo), "bus-route").start();
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /**
     * A bus route between the two positions; the mode, city and night flag change nothing here.
     */
    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }
}
