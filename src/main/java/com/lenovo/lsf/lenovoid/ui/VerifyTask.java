/*
 * Calls UserAuthService.confirmBind on a worker thread with the activity's ticket, subAccount and
 * verifyCode. On the UI thread, access$3600 always runs first. "0000" shows the bind-success text,
 * sets RESULT_OK and finishes. Any other code shows the wrong-captcha text and keeps the screen
 * open for another code.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

/**
 * Confirms the binding with the code typed; once bound the screen closes with RESULT_OK.
 */
final class VerifyTask extends AsyncTask<Void, Void, String> {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	private VerifyTask(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only picks this constructor.
	 */
	VerifyTask(SetSafemailOrBindPhoneNumConfirmActivity activity, byte marker) {
		this(activity);
	}

	@Override
	protected String doInBackground(Void... params) {
		// All three values are read from the activity at run time, so verifyCode must be set
		// before execute.
		return UserAuthService.confirmBind(activity, activity.tgtData, activity.subAccount, activity.verifyCode);
	}

	@Override
	protected void onPostExecute(String code) {
		SetSafemailOrBindPhoneNumConfirmActivity.access$3600(activity);
		if ("0000".equals(code)) {
			SetSafemailOrBindPhoneNumConfirmActivity.access$1700(activity, ResourceUtil.getResourceId(activity, "string", "com_lenovo_lsf_bind_success"));
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// Every non-"0000" answer is shown as a wrong code, whatever the server's actual code
			// was.
			SetSafemailOrBindPhoneNumConfirmActivity.access$2000(activity, ResourceUtil.getResourceId(activity, "string", "com_lenovo_lsf_string_captcha_is_wrong"));
		}
	}
}
