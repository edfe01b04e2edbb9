/*
 * Closes the activity's dialog when the attached view is clicked; the dialog field is read at
 * click time, so the dialog assigned at that moment is the one dismissed.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    
    final CommticketCreateOrderActivity activity;

    DismissDialogClickListener(CommticketCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.dialog.dismiss();
    }

};
