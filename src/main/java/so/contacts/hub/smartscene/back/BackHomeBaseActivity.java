/*
 * Drives the back-home summary. locate reads the user's first kept address into home and starts
 * location, and onLocationChanged hands the position to a new BackHomeController. The controller's
 * bus-route callback comes back to onRouteCalculated, which stores the length and time in the
 * hub's preferences and writes the summary text. home must be set before a location arrives, so
 * locate has to run before any location callback; subclasses call it from onCreate, after setting
 * a layout that holds back_home_summary. Location is switched off in onDestroy.
 */
package so.contacts.hub.smartscene.back;

import android.content.Context;
import android.widget.TextView;

import java.text.DecimalFormat;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.http.bean.UserAddressHabitDataItem;
import so.contacts.hub.smartscene.SmartSceneHub;
import so.contacts.hub.ui.BaseActivity;
import so.dratavia.findplug.LBSServiceGaode;
import so.dratavia.findplug.LocationBean;

/**
 * Base of the back-home screens: locates the user, plans the bus route to the home address the
 * user keeps (BackHomeController) and shows its length and time in back_home_summary.
 */
public class BackHomeBaseActivity extends BaseActivity implements LBSServiceGaode.LBSServiceListener {

	final String TAG = "BackHome";

	/** The home address, null when the user keeps none. */
	LocationBean home;

	/**
	 * Starts locating when the user keeps a home address; says so when not.
	 */
	protected void locate() {
		// A null address ends here with a message, so home stays null and location never starts.
		UserAddressHabitDataItem address = UserHabitManager.getInstance().getFirstAddress();
		if (address == null) {
			showSummary(getString(R.string.back_home_no_home));
			return;
		}
		home = new LocationBean();
		home.address = address.address;
		home.latitude = address.latitude;
		home.longitude = address.longitude;
		LBSServiceGaode.process_activate(this, this);
	}

	@Override
	public void onLocationChanged(String city, double latitude, double longitude, long time) {
		new BackHomeController(this).searchRoute(city, latitude, longitude, home);
	}

	@Override
	public void onLocationFailed() {
		showSummary(getString(R.string.back_home_locate_failed));
	}

	/**
	 * The planned route to the location: keeps its length and time with the smart scenes and
	 * shows them.
	 */
	void onRouteCalculated(LocationBean location, SmartSceneHub hub) {
		// commit writes synchronously, so the stored length and time are in the preferences before
		// the summary is shown.
		hub.getPreferences().edit().putFloat("back_home_distance", location.distance)
				.putLong("back_home_duration", location.duration).commit();
		showSummary(routeSummary(this, location));
	}

	private void showSummary(String text) {
		((TextView) findViewById(R.id.back_home_summary)).setText(text);
	}

	/**
	 * "8.2 km by bus, about 25 min": kilometres to one decimal, minutes rounded up.
	 */
	static String routeSummary(Context context, LocationBean route) {
		// The distance is divided by 1000 and printed to one decimal, and the duration plus 59,
		// divided by 60, rounds up. For example 8200 and 1441 give "8.2" and 25, while 1440 gives
		// 24.
		return context.getString(R.string.back_home_summary, new DecimalFormat("0.0").format(route.distance / 1000),
				(route.duration + 59) / 60);
	}

	@Override
	protected void onDestroy() {
		LBSServiceGaode.deactivate();
		super.onDestroy();
	}
}
