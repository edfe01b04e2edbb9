/*
 * Click handler that only dismisses the dialog it was given; the click does not use the held
 * activity reference.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class DismissDialogClickListener2 implements View.OnClickListener {
	final YellowPageMovieListActivity activity;
	private final CommonDialog dialog;
	
	DismissDialogClickListener2(YellowPageMovieListActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
