/*
 * Click handler with the same effect as EditInfoClickListener: it logs the same analytics event
 * and starts YellowPageEditHabitDataActivity with no extras and no result request.
 */
package so.contacts.hub.personalcenter.ui;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.util.AnalyticsUtil;

class EditInfoEntryClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	EditInfoEntryClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.onEvent(activity, "cnt_percen_set_comminfo_edit");
		activity.startActivity(new Intent(activity, YellowPageEditHabitDataActivity.class));
	}
}
