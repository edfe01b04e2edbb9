/*
 * Click handler that logs the common-info edit analytics event and opens
 * YellowPageEditHabitDataActivity, where saved name, phone, addresses and vehicles are edited.
 */
package so.contacts.hub.personalcenter.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.util.AnalyticsUtil;

class EditInfoClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	EditInfoClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.onEvent(activity, "cnt_percen_set_comminfo_edit");
		activity.startActivity(new Intent(activity, YellowPageEditHabitDataActivity.class));
	}
}
