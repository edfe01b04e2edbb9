/*
 * Calls UserAuthService.register on a worker thread with the address and password from
 * RegistByEmailActivity. Back on the UI thread it re-enables submit. "0000" shows success and
 * closes the form; any other code is resolved to a message and the form stays open.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;

/**
 * Registers the account: parameters mail address, password. Once registered the user goes back
 * to sign in with it.
 */
final class RegisterTask extends AsyncTask<String, Void, String> {
	final RegistByEmailActivity activity;

	RegisterTask(RegistByEmailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the address and params[1] the password, in the order onClick passes them.
		return UserAuthService.register(activity, params[0], params[1]);
	}

	@Override
	protected void onPostExecute(String code) {
		// Re-enabled on both outcomes, so a failure can be submitted again.
		activity.submitButton.setEnabled(true);
		if ("0000".equals(code)) {
			activity.showMessage(activity.getString(activity.getStringRes("regist_success")));
			activity.finish();
		} else {
			// For a code such as "USS-0101", substring(5) gives "101", the key looked up in
			// ErrorMessageResolver.
			activity.showMessage(ErrorMessageResolver.getInstance().getMessage(activity, code.substring(5)));
		}
	}
}
