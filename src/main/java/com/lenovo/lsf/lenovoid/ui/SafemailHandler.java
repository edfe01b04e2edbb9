/*
 * Receives the messages that SafemailCountdownTask posts from the timer thread. It passes each
 * one, whatever its what value, to the activity's access$2100 on this handler's own looper thread.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Countdown ticks of the mail resend button: 0 while it runs, 1 when it ends.
 */
final class SafemailHandler extends Handler {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	SafemailHandler(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SetSafemailOrBindPhoneNumConfirmActivity.access$2100(activity, msg);
	}
}
