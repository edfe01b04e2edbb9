/*
 * Sends the reset in the background with the screen's account; on success it shows a message, sets
 * result 8 and closes, and on failure it shows the resolved error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;

/**
 * Sets the new password with the code: parameters code, new password.
 */
final class FindPasswordTask extends AsyncTask<String, Void, String> {
	final FindPasswordActivity activity;

	FindPasswordTask(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		return UserAuthService.resetPassword(activity, activity.account, params[0], params[1]);
	}

	@Override
	protected void onPostExecute(String code) {
		if ("0000".equals(code)) {
			activity.showMessage(activity.getString(activity.getStringRes("change_password_success")));
			activity.setResult(8);
			activity.finish();
		} else {
			// The resolver gets the code without its first five characters.
			activity.showMessage(ErrorMessageResolver.getInstance().getMessage(activity, code.substring(5)));
		}
	}
}
