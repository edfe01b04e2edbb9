/*
 * OK-button listener for the update error dialog. It always dismisses the dialog, and when exitApp
 * is true, as for a failed forced update, it also finishes every activity on ActivityStack,
 * closing the app.
 */
package so.contacts.hub.util;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class ExitClickListener implements View.OnClickListener {
    
    final UpdateManager manager;
    private final CommonDialog dialog;
    private final boolean exitApp;
    
    ExitClickListener(UpdateManager manager,
            final CommonDialog dialog, final boolean exitApp) {
        this.manager = manager;
        this.dialog = dialog;
        this.exitApp = exitApp;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (exitApp) {
            ActivityStack.getInstance().finishAll();
        }
    }
}
