/*
 * Closes the dialog it was built with, clears locating mode through finishLoading, and queues
 * message 626 on the main screen's handler. pendingUrl is left unchanged.
 */
package so.contacts.hub.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

/**
 * Declining the located city keeps the chosen one.
 */
class CitySwitchCancelListener implements View.OnClickListener {
    final YellowPageMainActivity activity;
    private final CommonDialog dialog;

    CitySwitchCancelListener(YellowPageMainActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finishLoading();
        activity.uiHandler.sendEmptyMessage(626);
    }
}
