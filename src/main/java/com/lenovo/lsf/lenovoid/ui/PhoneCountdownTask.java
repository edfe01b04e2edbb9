/*
 * Each timer run takes one second off the activity's countdownSeconds. While time is left it posts
 * message 0 to phoneHandler. When the count reaches zero it posts 1, cancels itself and the whole
 * phoneTimer, and calls the activity's accessors. The redraw happens on the handler's thread, not
 * on the timer thread.
 */
package com.lenovo.lsf.lenovoid.ui;

import java.util.TimerTask;

/**
 * Counts the 60 seconds before a phone code may be sent again, once a second.
 */
final class PhoneCountdownTask extends TimerTask {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	private PhoneCountdownTask(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only picks this constructor.
	 */
	PhoneCountdownTask(SetSafemailOrBindPhoneNumConfirmActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public void run() {
		// SafemailCountdownTask decrements this same field, so both countdowns share one count.
		activity.countdownSeconds--;
		if (activity.countdownSeconds > 0) {
			activity.phoneHandler.sendEmptyMessage(0);
			return;
		}
		// This is reached only when the count is 0 or below, and access$2300 runs before message 1
		// is posted.
		SetSafemailOrBindPhoneNumConfirmActivity.access$2300(activity);
		activity.phoneHandler.sendEmptyMessage(1);
		cancel();
		activity.phoneTimer.cancel();
		SetSafemailOrBindPhoneNumConfirmActivity.access$2500(activity);
		SetSafemailOrBindPhoneNumConfirmActivity.access$2600(activity);
	}
}
