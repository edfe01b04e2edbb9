/*
 * Renames the account on a worker thread. It reads the ticket stored under the activity's
 * currentAccount and sends it with the new name. On "0000" it moves the ticket in CacheStore to
 * the new name and updates "UserName" before returning. The UI thread then closes the screen, or
 * shows the error in the fragment and re-enables its OK button.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;

/**
 * Renames the signed-in account; the ticket and the signed-in name move to the new name.
 */
final class RenameTask extends AsyncTask<String, Void, String> {
	final AccountNameFragment fragment;
	private String name;

	RenameTask(AccountNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected String doInBackground(String... names) {
		// Only the first name passed to execute is used.
		name = names[0];
		// The ticket is looked up under the old name, which must still be currentAccount when the
		// task runs.
		String tgt = CacheStore.getValue(fragment.activity, "TgtData", fragment.activity.currentAccount, null);
		String code = UserAuthService.rename(fragment.activity, tgt, name);
		if ("0000".equals(code)) {
			// Storing the ticket under the new name before clearing the old entry means the ticket
			// is never absent from the cache. The old entry is cleared by saving null.
			CacheStore.saveValue(fragment.activity, "TgtData", name, tgt, null);
			CacheStore.saveValue(fragment.activity, "TgtData", fragment.activity.currentAccount, null, null);
			// Cache writes happen only on success, so a failed rename leaves the ticket under the
			// old name.
			CacheStore.saveValue(fragment.activity, "DataCache", "UserName", name, null);
		}
		return code;
	}

	@Override
	protected void onPostExecute(String code) {
		UpdateAccountNameActivity activity = fragment.activity;
		if ("0000".equals(code)) {
			activity.showMessage(activity.getString(activity.getStringRes("rename_success")));
			activity.finish();
		} else {
			// For "USS-0101", substring(5) gives "101". The error stays in the fragment's tip, and
			// OK is turned back on for another try.
			fragment.errorTip.setText(ErrorMessageResolver.getInstance().getMessage(activity, code.substring(5)));
			fragment.okButton.setEnabled(true);
		}
	}
}
