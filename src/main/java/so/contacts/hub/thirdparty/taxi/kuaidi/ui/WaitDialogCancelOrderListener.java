/*
 * Handles the confirm button of the wait screen's cancel dialog. It writes to
 * TaxiWaitReplyActivity's fields directly and hands the actual cancel to the activity's worker
 * handler.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

/**
 * Yes of the cancel dialog: cancels the order, sending 4099 with timeoutAction 1.
 */
class WaitDialogCancelOrderListener implements View.OnClickListener {
    final TaxiWaitReplyActivity activity;
    private final CommonDialog dialog;

    WaitDialogCancelOrderListener(TaxiWaitReplyActivity activity2, CommonDialog commonDialog) {
        this.activity = activity2;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the loading dialog below is the only one showing.
        this.dialog.dismiss();
        // Set before the message is sent, so the handled 4099 sees 1. The loading dialog is shown
        // before the worker can reply.
        this.activity.timeoutAction = 1;
        this.activity.showLoadingDialog();
        this.activity.workerHandler.sendEmptyMessage(4099);
    }
}
