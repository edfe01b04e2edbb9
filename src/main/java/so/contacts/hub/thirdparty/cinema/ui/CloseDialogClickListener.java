/*
 * Click handler that dismisses the order activity's shared dialog field; that field must be set
 * before any click.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final CinemaCreateOrderActivity activity;
	
	CloseDialogClickListener(CinemaCreateOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
