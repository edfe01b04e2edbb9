/*
 * Each timer run takes one second off the activity's countdownSeconds. While time is left it posts
 * message 0 to safemailHandler. When the count reaches zero it posts 1, cancels itself and the
 * whole safemailTimer, and calls the activity's accessors. The redraw happens on the handler's
 * thread, not on the timer thread.
 */
package com.lenovo.lsf.lenovoid.ui;

import java.util.TimerTask;

/**
 * Counts the 60 seconds before a mail code may be sent again, once a second.
 */
final class SafemailCountdownTask extends TimerTask {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	private SafemailCountdownTask(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only picks this constructor.
	 */
	SafemailCountdownTask(SetSafemailOrBindPhoneNumConfirmActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public void run() {
		// PhoneCountdownTask decrements this same field, so both countdowns share one count.
		activity.countdownSeconds--;
		if (activity.countdownSeconds > 0) {
			activity.safemailHandler.sendEmptyMessage(0);
			return;
		}
		// This is reached only when the count is 0 or below, and access$2300 runs before message 1
		// is posted.
		SetSafemailOrBindPhoneNumConfirmActivity.access$2300(activity);
		activity.safemailHandler.sendEmptyMessage(1);
		cancel();
		activity.safemailTimer.cancel();
		SetSafemailOrBindPhoneNumConfirmActivity.access$2900(activity);
		SetSafemailOrBindPhoneNumConfirmActivity.access$3000(activity);
	}
}
