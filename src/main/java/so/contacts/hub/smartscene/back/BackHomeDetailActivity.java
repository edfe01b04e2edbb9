/*
 * Shows the way home on a map. onCreate sets up the layout and the MapView, then locate starts
 * location. Each position runs the base class's summary search and a second search, whose
 * BackHomeRouteCallback gets the hub's preferences. The MapView is told of every lifecycle step
 * the activity goes through.
 */
package so.contacts.hub.smartscene.back;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;

import so.contacts.hub.R;
import so.contacts.hub.smartscene.SmartSceneHub;

/**
 * The way home: the first bus route from where the user is to home drawn on the map
 * (BackHomeRouteCallback), with its length and time above it.
 */
public class BackHomeDetailActivity extends BackHomeBaseActivity implements View.OnClickListener {

	AMap aMap;
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.back_home_detail);
		setTitle(R.string.back_home_title);
		findViewById(R.id.back_arrow).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.back_home_map);
		// The MapView gets onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// Comes after aMap is set, since a location leads to a route result meant for this map.
		locate();
	}

	@Override
	public void onLocationChanged(String city, double latitude, double longitude, long time) {
		super.onLocationChanged(city, latitude, longitude, time);
		BackHomeController.search(this, new BackHomeRouteCallback(this, SmartSceneHub.getInstance().getPreferences()),
				city, latitude, longitude, home);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_arrow) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		// The map pauses before the activity does, the reverse of the order in onResume.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
