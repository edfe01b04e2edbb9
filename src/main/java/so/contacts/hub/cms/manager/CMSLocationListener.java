/*
 * Connects a location request to CMSOperateManager. A location fix and a location failure both
 * call startUpdate with the stored context, so the CMS update runs whether or not a location was
 * obtained.
 */
package so.contacts.hub.cms.manager;

import android.content.Context;

import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.LBSServiceGaode;

class CMSLocationListener implements LBSServiceGaode.LBSServiceListener {
	final CMSOperateManager operateManager;
	private final Context context;

	CMSLocationListener(CMSOperateManager operateManager, Context context) {
		this.operateManager = operateManager;
		this.context = context;
	}

	@Override
	public void onLocationChanged(String address, double longitude,
			double latitude, long cellId) {
		DebugLog.logInfo("CMSOperateManager", "updateContentConfigData onLocationChanged");
		operateManager.startUpdate(context);
	}

	@Override
	public void onLocationFailed() {
		DebugLog.logInfo("CMSOperateManager", "updateContentConfigData onLocationFailed");
		operateManager.startUpdate(context);
	}
}
