/*
 * Click handler that hides the password row and sets passwordSet, a static flag shared by every
 * PersonalInfoActivity instance.
 */
package so.contacts.hub.personalcenter.ui;

import android.view.View;

class HintCloseClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	HintCloseClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.passwordRow.setVisibility(View.GONE);
		PersonalInfoActivity.passwordSet = true;
	}
}
