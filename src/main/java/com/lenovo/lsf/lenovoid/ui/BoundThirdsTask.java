/*
 * Fetches the list off the UI thread and replaces the screen's list on the UI thread; until it
 * finishes the screen keeps its previous list, so early taps use the old bound states.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.userauth.UserAuthService;

import java.util.List;

/**
 * Asks the sign-in server which third-party accounts are bound (parameter: the ticket), so the
 * screen opens the unbind path for those.
 */
final class BoundThirdsTask extends AsyncTask<String, Void, List<String>> {
	final MyselfInformationActivity activity;

	BoundThirdsTask(MyselfInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<String> doInBackground(String... params) {
		return UserAuthService.boundThirds(activity, params[0]);
	}

	@Override
	protected void onPostExecute(List<String> types) {
		activity.boundThirds = types;
	}
}
