// Stand-in for the map service SDK (com.amap.api.services): one bus route query, see
// RouteSearch.
package com.amap.api.services.route;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceSource;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs first on a worker thread, then on the main thread, answering the listener. The route is
 * straight lines: a walk to the stop nearest the start, a bus to the stop nearest the target and
 * a walk to the target; with no stop within 3 km of either end, or the same stop for both, it is
 * one walk. Walking goes at 1.2 m/s, the bus at 5 m/s.
 */
class BusRouteTask implements Runnable {

    private static final int STOP_METRES = 3000;

    private final RouteSearch.OnRouteSearchListener listener;
    private final RouteSearch.FromAndTo fromAndTo;
    private boolean answered;
    private int code;
    private BusRouteResult result;

    BusRouteTask(RouteSearch.OnRouteSearchListener listener, RouteSearch.FromAndTo fromAndTo) {
        this.listener = listener;
        this.fromAndTo = fromAndTo;
    }

    public void run() {
        if (answered) {
            if (listener != null) {
                listener.onBusRouteSearched(result, code);
            }
            return;
        }
        try {
            result = plan(fromAndTo.from, fromAndTo.to);
            code = 0;
        } catch (IOException e) {
            code = 27;
        }
        answered = true;
        new Handler(Looper.getMainLooper()).post(this);
    }

    private BusRouteResult plan(LatLonPoint start, LatLonPoint target) throws IOException {
        JSONObject departure = nearestStop(start);
        JSONObject arrival = nearestStop(target);
        List<BusStep> steps = new ArrayList<BusStep>();
        float distance;
        long duration;
        if (departure == null || arrival == null || departure.optString("name").equals(arrival.optString("name"))) {
            WalkStep walk = walk(start, target, "");
            steps.add(new BusStep(new RouteBusWalkItem(Arrays.asList(walk)), null, null, null));
            distance = walk.getDistance();
            duration = Math.round(walk.getDistance() / 1.2);
        } else {
            BusStationItem from = new BusStationItem(departure.optString("name"), PlaceSource.pointOf(departure));
            BusStationItem to = new BusStationItem(arrival.optString("name"), PlaceSource.pointOf(arrival));
            WalkStep first = walk(start, from.getLatLonPoint(), from.getBusStationName());
            WalkStep last = walk(to.getLatLonPoint(), target, "");
            float ride = PlaceSource.metres(from.getLatLonPoint(), to.getLatLonPoint());
            RouteBusLineItem bus = new RouteBusLineItem("Bus " + from.getBusStationName() + " - " + to.getBusStationName(),
                    from, to, Arrays.asList(from.getLatLonPoint(), to.getLatLonPoint()), (int) (ride / 1000));
            steps.add(new BusStep(new RouteBusWalkItem(Arrays.asList(first)), bus,
                    new Doorway(from.getLatLonPoint()), new Doorway(to.getLatLonPoint())));
            steps.add(new BusStep(new RouteBusWalkItem(Arrays.asList(last)), null, null, null));
            distance = first.getDistance() + ride + last.getDistance();
            duration = Math.round((first.getDistance() + last.getDistance()) / 1.2 + ride / 5);
        }
        List<BusPath> paths = new ArrayList<BusPath>();
        paths.add(new BusPath(steps, distance, duration));
        return new BusRouteResult(start, target, paths);
    }

    private JSONObject nearestStop(LatLonPoint point) throws IOException {
        List<JSONObject> places = PlaceSource.around(point);
        return places.isEmpty() || places.get(0).optInt("distance") > STOP_METRES ? null : places.get(0);
    }

    private WalkStep walk(LatLonPoint from, LatLonPoint to, String road) {
        return new WalkStep(Arrays.asList(from, to), PlaceSource.metres(from, to), road);
    }
}
