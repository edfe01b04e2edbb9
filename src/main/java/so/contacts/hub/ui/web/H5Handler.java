/*
 * Turns the proxy's page messages into progress bar visibility on the activity it holds.
 * YellowPageH5Activity creates it as its mHandler.
 */
package so.contacts.hub.ui.web;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the H5 screen's progress bar on 8193 and hides it on 8194 (page finished) and 8195 (the
 * page took too long).
 */
class H5Handler extends Handler {

	private final YellowPageH5Activity activity;

	H5Handler(YellowPageH5Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages still queued after finish are dropped, so the bar of a closing screen is not
		// touched.
		if (activity.isFinishing()) {
			return;
		}
		if (msg.what == 8193) {
			activity.showProgressBar(true);
		} else if (msg.what == 8194 || msg.what == 8195) {
			activity.showProgressBar(false);
		}
	}
}
