/*
 * Reads the new password on the UI thread before starting and sends the change in the background
 * with the screen's account and old password. Back on the UI thread it first calls
 * clearChangeTask, then either reports success or shows the resolved error.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.MessageUtil;

/**
 * Sends the old and new password; once changed, the screen reports 4 (done) to the first step.
 */
final class ChangePasswordTask extends AsyncTask<Void, Void, String> {
	final ChangePasswordCompleteActivity activity;
	private String newPassword;

	ChangePasswordTask(ChangePasswordCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// Views may only be read on the UI thread, so the password is captured here and not in
		// doInBackground.
		newPassword = activity.passwordEdit.getText().toString();
	}

	@Override
	protected String doInBackground(Void... params) {
		return UserAuthService.changePassword(activity, activity.account, activity.password, newPassword);
	}

	@Override
	protected void onPostExecute(String code) {
		ChangePasswordCompleteActivity.clearChangeTask(activity);
		if ("0000".equals(code)) {
			activity.showMessage(activity.getString(activity.getStringRes("change_password_success")));
			activity.setResult(4);
			activity.finish();
		} else {
			MessageUtil.showError(activity, ErrorMessageResolver.getInstance().getMessage(activity, code.substring(5)));
		}
	}
}
