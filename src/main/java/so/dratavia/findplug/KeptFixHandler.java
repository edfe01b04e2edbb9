/*
 * Posts a kept fix back to a listener. process_activate builds one on the caller's looper and
 * sends MSG_REPORT, so the listener hears the fix after the call returns, just as it would a fresh
 * one.
 */
package so.dratavia.findplug;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.location.AMapLocation;

/**
 * Reports a kept LBSServiceGaode fix to a listener on the requester's looper.
 */
class KeptFixHandler extends Handler {
	static final int MSG_REPORT = 1;

	private final LBSServiceGaode.LBSServiceListener listener;
	private final AMapLocation fix;

	KeptFixHandler(Looper looper, LBSServiceGaode.LBSServiceListener listener, AMapLocation fix) {
		super(looper);
		this.listener = listener;
		this.fix = fix;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_REPORT) {
			listener.onLocationChanged(fix.getCity(), fix.getLatitude(), fix.getLongitude(), fix.getTime());
		}
	}
}
