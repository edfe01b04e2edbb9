/*
 * Links a location request from CouponManager.updateCoupons to the coupon download. Both a
 * location change and a failure call updateCouponData with the stored context, and the coordinates
 * are ignored.
 */
package so.contacts.hub.cms.manager;

import android.content.Context;

import so.contacts.hub.util.DebugLog;
import so.dratavia.findplug.LBSServiceGaode;

class CouponLocationListener implements LBSServiceGaode.LBSServiceListener {
	final CouponManager manager;
	private final Context context;
	CouponLocationListener(CouponManager couponManager, Context context) {
		manager = couponManager;
		this.context = context;
	}

	@Override
	public void onLocationChanged(String address, double latitude,
			double longitude, long time) {
		DebugLog.logInfo("CMSCouponManager", "updateContentConfigData onLocationChanged");
		manager.updateCouponData(context);
	}

	@Override
	public void onLocationFailed() {
		DebugLog.logInfo("CMSCouponManager", "updateContentConfigData onLocationFailed");
		manager.updateCouponData(context);
	}

}
