/*
 * Handles a bus route search made for a saved place. On success it copies the first path's
 * distance and duration into the LocationBean and passes it, with the scene hub, to the owner
 * activity's onRouteCalculated. It then stores the check date given at construction under
 * "back_notify_check_date". Failed or empty results return early, so neither the callback nor the
 * save happens. Drive and walk results are ignored.
 */
package so.contacts.hub.smartscene.back;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import so.contacts.hub.smartscene.SmartSceneHub;
import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.LocationBean;

/**
 * 获得公交路线回调，交给界面处理并存入SharedPreferences
 * 
 */
class BusRouteSaveCallback implements RouteSearch.OnRouteSearchListener {
	
	/**
	 * Supplied by the creator rather than read when the result arrives, so the stored value is the
	 * day the search was requested.
	 */
	private final int checkDate;
	private final LocationBean location;
	private final SmartSceneHub sceneHub;
	final BackHomeController owner;
	
	BusRouteSaveCallback(BackHomeController owner, LocationBean location, SmartSceneHub sceneHub, int date) {
		this.location = location;
		this.owner = owner;
		this.sceneHub = sceneHub;
		checkDate = date;
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		if (errorCode != 0 || result == null || result.getPaths() == null || result.getPaths().size() <= 0) {
			return;
		}
		// owner.activity must be a BackHomeBaseActivity, or this cast throws ClassCastException.
		DebugLog.logDebug(((BackHomeBaseActivity) owner.activity).TAG, errorCode + result.toString());
		// Mutates the caller's LocationBean in place before handing it on.
		location.distance = result.getPaths().get(0).getDistance();
		location.duration = result.getPaths().get(0).getDuration();
		owner.activity.onRouteCalculated(location, sceneHub);
		// The date is saved only after the activity has been notified.
		SharedPreferences prefs = sceneHub.getPreferences();
		Editor editor = prefs.edit();
		editor.putInt("back_notify_check_date", checkDate).commit();
	}
	
	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
	}
	
	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
	}
}
