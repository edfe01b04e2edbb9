/*
 * Sends the code request off the UI thread using the stored ticket of the signed-in account, then
 * on the UI thread either moves to the confirmation screen or shows a failure.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.net.TokenFetcher;

/**
 * Has the server send a binding code to the mail address or phone number, then opens the
 * confirmation screen for it.
 */
final class BindCodeTask extends AsyncTask<String, Void, Integer> {
	final AccountBindingActivity activity;
	private String subAccount;

	BindCodeTask(AccountBindingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... params) {
		// Kept in a field because onPostExecute needs the address to pass on.
		subAccount = params[0];
		String tgt = CacheStore.getValue(activity, "TgtData", activity.currentAccount, null);
		// The country code is always "+86" here; a missing ticket is simply left out, because post
		// skips null values.
		return TokenFetcher.fetchCaptcha(activity, subAccount, 3, "+86", tgt);
	}

	@Override
	protected void onPostExecute(Integer code) {
		activity.nextButton.setEnabled(true);
		// Only 0 counts as sent; every other code, including 1 for a failed connection, shows the
		// same message.
		if (code.intValue() == 0) {
			Intent intent = new Intent(activity, SetSafemailOrBindPhoneNumConfirmActivity.class);
			intent.putExtra("subAccount", subAccount);
			intent.putExtra("current_account", activity.currentAccount);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.showMessage(activity.getString(activity.getStringRes("string_failed_get_captcha")));
		}
	}
}
