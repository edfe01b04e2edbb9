/*
 * Holds a drawn route's start and end points and every line and marker added for it, so that
 * removeFromMap can take them all off. aMap, startPoint and endPoint are not set here: they must
 * be set before addStartAndEndMarker or zoomToSpan is called, or those calls throw. The walk and
 * bus colours are fixed and can be overridden.
 */
package so.contacts.hub.smartscene.back;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;

/**
 * A route drawn on a map: its lines and markers, kept so that they can be taken off again, and
 * the start and end markers.
 */
public class RouteOverlay {

	protected final Context context;
	protected AMap aMap;
	protected LatLng startPoint;
	protected LatLng endPoint;
	protected List<Polyline> polylineList = new ArrayList<Polyline>();
	protected List<Marker> markerList = new ArrayList<Marker>();

	public RouteOverlay(Context context) {
		this.context = context;
	}

	public void addStartAndEndMarker() {
		// Each marker is kept in markerList so that removeFromMap takes it off too.
		markerList.add(aMap.addMarker(new MarkerOptions().position(startPoint)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.dratavia_amap_start))));
		markerList.add(aMap.addMarker(new MarkerOptions().position(endPoint)
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.dratavia_amap_end))));
	}

	/** Takes this route's lines and markers off the map. */
	public void removeFromMap() {
		for (Polyline polyline : polylineList) {
			polyline.remove();
		}
		for (Marker marker : markerList) {
			marker.remove();
		}
		// Clearing the lists after removal means a second call does nothing and a redraw starts
		// empty.
		polylineList.clear();
		markerList.clear();
	}

	/** Moves the map so that the start and the end show. */
	public void zoomToSpan() {
		LatLngBounds bounds = new LatLngBounds.Builder().include(startPoint).include(endPoint).build();
		// 50 is the padding in pixels kept around the start and end.
		aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
	}

	protected int getWalkColor() {
		return Color.parseColor("#6DB74D");
	}

	protected int getBusColor() {
		return Color.parseColor("#537EDC");
	}
}
