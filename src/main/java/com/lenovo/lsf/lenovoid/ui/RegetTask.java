/*
 * Calls TokenFetcher.fetchCaptcha on a worker thread for the activity's subAccount and ticket,
 * with type 3 and prefix "+86". Back on the UI thread, access$3800 always runs first. A non-zero
 * result then shows the failure message. A zero result either refreshes the phone title or starts
 * the mail countdown, depending on isPhoneNumber.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.net.TokenFetcher;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

/**
 * Has the server send the code again, then restarts the countdown.
 */
final class RegetTask extends AsyncTask<Void, Void, Integer> {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	private RegetTask(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only picks this constructor.
	 */
	RegetTask(SetSafemailOrBindPhoneNumConfirmActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		// subAccount and tgtData are read from the activity at run time, so they must be set
		// before execute.
		return TokenFetcher.fetchCaptcha(activity, activity.subAccount, 3, "+86", activity.tgtData);
	}

	@Override
	protected void onPostExecute(Integer code) {
		SetSafemailOrBindPhoneNumConfirmActivity.access$3800(activity);
		// Any result other than 0 counts as failure; neither countdown is restarted then.
		if (code.intValue() != 0) {
			SetSafemailOrBindPhoneNumConfirmActivity.access$2000(activity, ResourceUtil.getResourceId(activity, "string", "com_lenovo_lsf_string_failed_get_captcha"));
		} else if (activity.isPhoneNumber) {
			activity.updateTitle();
		} else {
			activity.startSafemailCountdown();
		}
	}
}
