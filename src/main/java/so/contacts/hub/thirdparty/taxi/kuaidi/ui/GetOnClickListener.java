/*
 * Handles the get-on choice in the order dialog by logging an analytics event, cancelling pending
 * message 1 on the worker handler, closing the dialog and opening payment.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.widget.CommonDialog;

class GetOnClickListener implements View.OnClickListener {
    final DriverReceivedOrderActivity activity;
    private final CommonDialog dialog;

    GetOnClickListener(DriverReceivedOrderActivity activity2, CommonDialog commonDialog) {
        this.activity = activity2;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtil.onEvent(view.getContext(), "cnt_taxi_kuaidi_geton");
        // Removed first, so a queued what-1 message cannot still run on the worker handler after
        // the payment screen opens.
        this.activity.workerHandler.removeMessages(1);
        this.dialog.dismiss();
        this.activity.openPayment();
    }
}
