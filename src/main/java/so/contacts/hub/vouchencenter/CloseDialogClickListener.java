/*
 * Close-button handler that dismisses whatever dialog the activity holds in its dialog field at
 * click time.
 */
package so.contacts.hub.vouchencenter;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final VoucherCenterActivity activity;

	CloseDialogClickListener(VoucherCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
