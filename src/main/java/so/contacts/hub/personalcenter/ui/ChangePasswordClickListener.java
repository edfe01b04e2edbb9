/*
 * Click handler that logs an analytics event and opens the capture-login screen in show_type 1,
 * passing the related account's name formatted for display.
 */
package so.contacts.hub.personalcenter.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.util.AnalyticsUtil;

class ChangePasswordClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	ChangePasswordClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.onEvent(activity, "cnt_percen_set_pwd");
		Intent intent = new Intent(activity, LoginByCaptureActivity.class);
		intent.putExtra("show_type", 1);
		RelateUserResponse response = AccountManager2.getInstance().getRelateUser(1);
		// Splits the name into groups of 3, 4 and the rest, so "13812345678" becomes "138 1234
		// 5678"; the name must have at least 7 characters or substring throws.
		intent.putExtra("show_phone",
				response.accName.substring(0, 3) + " " + response.accName.substring(3, 7) + " " + response.accName.substring(7));
		activity.startActivity(intent);
	}
}
