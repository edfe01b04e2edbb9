/*
 * Closes the payment activity's dialog field when the clicked view is tapped.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	
	CinemaPaymentActivity activity;
	
	DismissClickListener(CinemaPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
