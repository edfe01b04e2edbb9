/*
 * Singleton that passes location requests on to LBSServiceGaode.process_activate, giving CMS code
 * one place to ask for a position.
 */
package so.contacts.hub.cms.manager;

import android.content.Context;

import so.dratavia.findplug.LBSServiceGaode;

/**
 * Asks LBSServiceGaode for a fix on behalf of the CMS managers; the listener hears once, on the
 * looper of the thread that asked.
 */
public class LocationRequester {
	/**
	 * Created eagerly, so getInstance needs no locking.
	 */
	private static final LocationRequester instance = new LocationRequester();

	public static LocationRequester getInstance() {
		return instance;
	}

	public void requestLocation(Context context, LBSServiceGaode.LBSServiceListener listener) {
		LBSServiceGaode.process_activate(context, listener);
	}
}
