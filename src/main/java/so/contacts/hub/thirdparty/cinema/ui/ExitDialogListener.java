/*
 * Click handler for a dialog on the seat-selection screen. It dismisses the dialog and then
 * finishes the activity, so a click leaves the screen.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class ExitDialogListener implements View.OnClickListener {
	final CinemaSelectSeatActivity activity;
	private final CommonDialog dialog;
	
    ExitDialogListener(CinemaSelectSeatActivity activity, CommonDialog dialog) {
    	this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
