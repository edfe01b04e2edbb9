/*
 * Cancel listener that holds a reference to the delicacy activity; initViews attaches it to the
 * activity's progress dialog.
 */
package so.contacts.hub.delicacy;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener {
	final YellowPageDelicacyActivity activity;

	CancelListener(YellowPageDelicacyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
