/*
 * Cancel button of the activity's confirm dialog. It only dismisses the dialog and leaves the data
 * unchanged.
 */
package so.contacts.hub.personalcenter.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final YellowPageEditHabitDataActivity activity;

	DismissDialogClickListener(YellowPageEditHabitDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmDialog.dismiss();
	}
}
