/*
 * Starts the asynchronous bus-route search from a position to the home location. searchRoute wraps
 * the controller, home, hub and today's day of the month in a BusRouteSaveCallback. search is
 * static so that BackHomeDetailActivity can reuse it with its own listener.
 */
package so.contacts.hub.smartscene.back;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;

import java.util.Calendar;

import so.contacts.hub.smartscene.SmartSceneHub;
import so.dratavia.findplug.LocationBean;

/**
 * Plans the bus route home for a back-home screen; the screen hears of it through
 * onRouteCalculated (see BusRouteSaveCallback).
 */
class BackHomeController {

	final BackHomeBaseActivity activity;

	BackHomeController(BackHomeBaseActivity activity) {
		this.activity = activity;
	}

	void searchRoute(String city, double latitude, double longitude, LocationBean home) {
		search(activity, new BusRouteSaveCallback(this, home, SmartSceneHub.getInstance(),
				Calendar.getInstance().get(Calendar.DATE)), city, latitude, longitude, home);
	}

	/**
	 * Asks the map service for the bus routes from the position to home; the listener hears.
	 */
	static void search(Context context, RouteSearch.OnRouteSearchListener listener, String city,
			double latitude, double longitude, LocationBean home) {
		RouteSearch search = new RouteSearch(context);
		search.setRouteSearchListener(listener);
		// The query runs from the current point to home within the given city; the two zero
		// arguments are the query's mode and night flag. The answer comes to the listener later,
		// not to this method.
		search.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(new RouteSearch.FromAndTo(
				new LatLonPoint(latitude, longitude), new LatLonPoint(home.latitude, home.longitude)), 0, city, 0));
	}
}
