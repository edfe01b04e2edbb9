/*
 * Static location front end. activate registers a GaodeRequest in requests and starts it; the
 * request calls onFix when its single fix arrives, and onFix unregisters it and keeps the fix in
 * lastFix. process_activate answers from lastFix when it is recent enough, and deactivate stops
 * all waiting requests. requests is shared with SDK callbacks, so every access holds its lock.
 */
package so.dratavia.findplug;

import android.content.Context;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.util.LocationUtil;

/**
 * The app's location service over the map SDK's location: one fix per request, reported to the
 * requester on its own looper, and the last fix kept for the static getters.
 */
public class LBSServiceGaode {

	/** How old a kept fix may be for process_activate(Context, LBSServiceListener) to reuse it. */
	private static final int DEFAULT_FIX_AGE = 60 * 1000;

	private static final List<GaodeRequest> requests = new ArrayList<GaodeRequest>();

	/**
	 * Each reader copies it into a local once, so the null check and the use see the same fix.
	 */
	private static volatile AMapLocation lastFix;

	public interface LBSServiceListener {
		void onLocationChanged(String city, double latitude, double longitude, long time);

		void onLocationFailed();
	}

	/**
	 * Locates anew and reports the fix (or the failure) to the listener once.
	 */
	public static void activate(Context context, LBSServiceListener listener) {
		GaodeRequest request = new GaodeRequest(LocationManagerProxy.getInstance(context), listener);
		synchronized (requests) {
			// Registered before start so that deactivate can stop it and onFix can remove it even
			// if a fix arrives at once.
			requests.add(request);
		}
		request.start();
	}

	public static void process_activate(Context context, LBSServiceListener listener) {
		process_activate(context, listener, DEFAULT_FIX_AGE);
	}

	/**
	 * Reports the kept fix when it is younger than maxFixAge ms, otherwise locates anew.
	 */
	public static void process_activate(Context context, LBSServiceListener listener, int maxFixAge) {
		AMapLocation fix = lastFix;
		// Age is taken from the fix's own time; for example, a fix 30000 ms old is reused under
		// the default 60000 ms.
		if (fix != null && System.currentTimeMillis() - fix.getTime() < maxFixAge) {
			Looper looper = Looper.myLooper();
			// Without a looper on this thread, the report goes to the main thread.
			new KeptFixHandler(looper != null ? looper : Looper.getMainLooper(), listener, fix)
					.sendEmptyMessage(KeptFixHandler.MSG_REPORT);
		} else {
			activate(context, listener);
		}
	}

	/**
	 * Ends every request still waiting for its fix.
	 */
	public static void deactivate() {
		synchronized (requests) {
			for (GaodeRequest request : requests) {
				// Listeners of stopped requests are never called.
				request.stop();
			}
			requests.clear();
		}
	}

	static void onFix(GaodeRequest request, AMapLocation fix) {
		synchronized (requests) {
			requests.remove(request);
		}
		// A failed fix leaves the previous one in place.
		if (fix != null) {
			lastFix = fix;
		}
	}

	public static double getLocLatitude() {
		AMapLocation fix = lastFix;
		return fix == null ? 0 : fix.getLatitude();
	}

	public static double getLocLongitude() {
		AMapLocation fix = lastFix;
		return fix == null ? 0 : fix.getLongitude();
	}

	/** The city of the last fix. */
	public static String getCity2() {
		AMapLocation fix = lastFix;
		return fix == null ? null : fix.getCity();
	}

	/** The province of the last fix. */
	public static String getProvince() {
		AMapLocation fix = lastFix;
		return fix == null ? null : fix.getProvince();
	}

	/** The app's current city, as LocationUtil.updateLocation stored it. */
	public static String getLocCity() {
		Context context = ContactsApp.getInstance();
		// Null when there is no app instance; this getter does not read lastFix.
		return context == null ? null : LocationUtil.getLocCity(context);
	}
}
