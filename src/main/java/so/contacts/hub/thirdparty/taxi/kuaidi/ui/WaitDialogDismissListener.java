/*
 * Closes its dialog on click; the activity reference is held but not read.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

import so.contacts.hub.widget.CommonDialog;

class WaitDialogDismissListener implements View.OnClickListener {
    final TaxiWaitReplyActivity activity;
    private final CommonDialog dialog;

    WaitDialogDismissListener(TaxiWaitReplyActivity activity2, CommonDialog commonDialog) {
        this.activity = activity2;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
