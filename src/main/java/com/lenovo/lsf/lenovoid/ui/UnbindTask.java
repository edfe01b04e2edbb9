/*
 * Calls UserAuthService.unbindThird on a worker thread. Back on the UI thread, "0000" shows the
 * success text and closes BindThirdActivity. Any other code is resolved to a message and the
 * screen stays open.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;

/**
 * Unbinds the third-party account: parameters ticket, transaction id, SNS type. The screen closes
 * once unbound.
 */
final class UnbindTask extends AsyncTask<String, Void, String> {
	final BindThirdActivity activity;

	UnbindTask(BindThirdActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// The order must be ticket, transaction id, SNS type, matching unbindThird's parameters.
		return UserAuthService.unbindThird(activity, params[0], params[1], params[2]);
	}

	@Override
	protected void onPostExecute(String code) {
		if ("0000".equals(code)) {
			activity.showMessage(activity.getString(activity.getStringRes("unbind_success")));
			activity.finish();
		} else {
			// For "USS-0101", substring(5) gives "101", the key looked up in ErrorMessageResolver.
			activity.showMessage(ErrorMessageResolver.getInstance().getMessage(activity, code.substring(5)));
		}
	}
}
