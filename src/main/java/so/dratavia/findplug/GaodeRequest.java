/*
 * Wraps one location request. start registers it with the map SDK; the first fix stops the
 * updates, is handed to LBSServiceGaode.onFix, and is then reported to the listener, or reported
 * as a failure when null.
 */
package so.dratavia.findplug;

import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;

import so.contacts.hub.util.DebugLog;

/**
 * One LBSServiceGaode request: a single fix from the map SDK, handed to the listener.
 */
class GaodeRequest implements AMapLocationListener {
	private final LocationManagerProxy locationManager;
	private final LBSServiceGaode.LBSServiceListener listener;

	GaodeRequest(LocationManagerProxy locationManager, LBSServiceGaode.LBSServiceListener listener) {
		this.locationManager = locationManager;
		this.listener = listener;
	}

	void start() {
		locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 0, this);
	}

	void stop() {
		locationManager.removeUpdates(this);
		locationManager.destory();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// Stopping first removes the updates and calls destory on the manager, so only the first
		// callback is reported.
		stop();
		// The fix is kept before the listener runs, so the static getters already return it inside
		// the callback.
		LBSServiceGaode.onFix(this, location);
		if (location == null) {
			DebugLog.logDebug("LBSServiceGaode", "location failed");
			listener.onLocationFailed();
		} else {
			listener.onLocationChanged(location.getCity(), location.getLatitude(),
					location.getLongitude(), location.getTime());
		}
	}

	@Override
	public void onLocationChanged(Location location) {
	}
}
