/*
 * Copies map-search points (LatLonPoint) into map points (LatLng), either one at a time or as a
 * new list in the same order.
 */
package so.contacts.hub.smartscene.back;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the map service's points into the map's.
 */
public class LatLngConverter {

	public static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}

	public static ArrayList<LatLng> toLatLngList(List<LatLonPoint> points) {
		ArrayList<LatLng> list = new ArrayList<LatLng>();
		// A null list throws NullPointerException here; an empty one gives an empty list.
		for (LatLonPoint point : points) {
			list.add(toLatLng(point));
		}
		return list;
	}
}
