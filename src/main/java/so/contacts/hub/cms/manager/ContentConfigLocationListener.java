/*
 * Completes a location request started by ContentConfigManager.updateContentConfig by running the
 * content-configuration download. Success and failure both trigger the same update, so the
 * download runs whether or not a fix was obtained. The reported coordinates are not passed on.
 */
package so.contacts.hub.cms.manager;

import android.content.Context;

import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.LBSServiceGaode;

class ContentConfigLocationListener implements LBSServiceGaode.LBSServiceListener {
	final ContentConfigManager manager;
	private final Context context;
	ContentConfigLocationListener(ContentConfigManager contentConfigManager, Context context) {
		manager = contentConfigManager;
		this.context = context;
	}

	@Override
	public void onLocationChanged(String address, double latitude,
			double longitude, long time) {
		DebugLog.logInfo("CMSContentConfigManager", "updateContentConfigData onLocationChanged");
		manager.updateContentConfigData(context);
	}

	@Override
	public void onLocationFailed() {
		DebugLog.logInfo("CMSContentConfigManager", "updateContentConfigData onLocationFailed");
		manager.updateContentConfigData(context);
	}
}
