/*
 * Runs on the looper of the thread that created it, so BindThread's messages are handled there;
 * any message code other than 1 or 2 is ignored.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Handler;
import android.os.Message;

/**
 * BindThread's answers: 1 opens the binding page for the SNS type, 2 says to sign in first.
 */
final class BindHandler extends Handler {
	final BindThirdActivity activity;

	BindHandler(BindThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			BindThirdActivity.openSingleAuthPage(activity, (String) msg.obj);
		} else if (msg.what == 2) {
			activity.showMessage(activity.getString(activity.getStringRes("not_login")));
		}
	}
}
