/*
 * Click handler that logs an analytics event and opens the yellow-page login screen for result;
 * the outcome comes back to the owning activity under request code 3.
 */
package so.contacts.hub.personalcenter.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.ui.yellowpage.YellowPageLoginActivity;
import so.contacts.hub.util.AnalyticsUtil;

class AccountManageClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	AccountManageClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.onEvent(activity, "cnt_percen_set_accmgr");
		activity.startActivityForResult(new Intent(activity, YellowPageLoginActivity.class), 3);
	}
}
