/*
 * Handles the exit dialog's confirm button on the payment screen.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

/**
 * Leaves the payment screen unpaid; its state stays saved, so the taxi home reopens it.
 */
class ExitDialogOkListener implements View.OnClickListener {
    final TaxiPaymentActivity activity;
    private final CommonDialog dialog;

    ExitDialogOkListener(TaxiPaymentActivity activity, CommonDialog commonDialog) {
        this.activity = activity;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissed before finish, so the dialog's window does not outlive the activity and leak.
        dialog.dismiss();
        activity.finish();
    }
}
