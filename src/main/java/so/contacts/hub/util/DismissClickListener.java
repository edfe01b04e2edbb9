/*
 * Cancel-button listener for a non-forced update dialog. It closes the dialog and leaves the
 * update for a later check.
 */
package so.contacts.hub.util;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class DismissClickListener implements View.OnClickListener {
    
    final UpdateManager manager;
    private final CommonDialog dialog;
    
    DismissClickListener(UpdateManager manager,
            final CommonDialog dialog) {
        this.manager = manager;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
