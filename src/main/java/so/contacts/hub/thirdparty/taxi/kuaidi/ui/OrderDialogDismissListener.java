/*
 * Closes its dialog on click; the activity reference is held but not read.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class OrderDialogDismissListener implements View.OnClickListener {
    final DriverReceivedOrderActivity activity;
    private final CommonDialog dialog;

    OrderDialogDismissListener(DriverReceivedOrderActivity activity2, CommonDialog commonDialog) {
        this.activity = activity2;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
