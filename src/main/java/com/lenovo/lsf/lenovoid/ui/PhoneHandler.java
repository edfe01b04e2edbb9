/*
 * Receives the messages that PhoneCountdownTask posts from the timer thread. It passes each one,
 * whatever its what value, to the activity's access$1800 on this handler's own looper thread.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Countdown ticks of the phone resend button: 0 while it runs, 1 when it ends.
 */
final class PhoneHandler extends Handler {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	PhoneHandler(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		SetSafemailOrBindPhoneNumConfirmActivity.access$1800(activity, msg);
	}
}
