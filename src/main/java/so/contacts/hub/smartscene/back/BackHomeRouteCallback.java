/*
 * Handles the result of a bus route search by drawing the first returned bus path on the detail
 * activity's map and recording the current day of the month in preferences. Drive and walk results
 * are ignored.
 */
package so.contacts.hub.smartscene.back;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import java.util.Calendar;

import so.contacts.hub.util.DebugLog;

/**
 * 获得公交路线回调，显示在地图上，并存入SharedPreferences
 * 
 */
class BackHomeRouteCallback implements RouteSearch.OnRouteSearchListener {

	private final SharedPreferences preferences;
	final BackHomeDetailActivity activity;

	BackHomeRouteCallback(BackHomeDetailActivity activity, SharedPreferences prefs) {
		this.activity = activity;
		this.preferences = prefs;
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
		// Nothing is drawn or saved unless the search succeeded with at least one path, so a
		// failed search leaves the map and the stored day unchanged.
		if (errorCode == 0 && result != null && result.getPaths() != null
				&& result.getPaths().size() > 0) {
			DebugLog.logDebug("BackHomeDetailActivity", errorCode + result.toString());
			BusPath busPath = result.getPaths().get(0);
			// Clears everything on the shared map before the new overlay adds its markers and
			// lines.
			activity.aMap.clear();
			BusPathOverlay busPathOverlay = new BusPathOverlay(activity, activity.aMap,
					busPath, result.getStartPos(), result.getTargetPos());
			busPathOverlay.removeFromMap();
			busPathOverlay.addStartAndEndMarker();
			busPathOverlay.drawRoute();
			Editor editor = preferences.edit();
			// Calendar.DATE is the day of the month (1 to 31), not a full date. So a value of 5
			// stored today also matches the 5th of any other month.
			editor.putInt("back_notify_check_date", Calendar.getInstance().get(Calendar.DATE)).commit();
		}
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
	}
}
