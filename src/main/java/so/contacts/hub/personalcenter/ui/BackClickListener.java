/*
 * Click handler that finishes the owning PersonalInfoActivity, returning to the previous screen.
 */
package so.contacts.hub.personalcenter.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final PersonalInfoActivity activity;

	BackClickListener(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
