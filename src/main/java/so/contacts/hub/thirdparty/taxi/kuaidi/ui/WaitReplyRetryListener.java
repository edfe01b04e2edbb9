/*
 * Handles the retry button in the wait-for-reply dialog by dismissing it and queuing work on the
 * activity's worker handler. With notifyState 1 it resets timeoutAction and sends 4099, which
 * WaitReplyHandler2 maps to cancelOrder. Otherwise it sends 4097, which WaitReplyHandler2 maps to
 * queryTaxiOrder.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

class WaitReplyRetryListener implements View.OnClickListener {
    final TaxiWaitReplyActivity activity;

    WaitReplyRetryListener(TaxiWaitReplyActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
        if (this.activity.notifyState == 1) {
            // timeoutAction is reset before the cancel is queued, so the worker sees the cleared
            // value.
            this.activity.timeoutAction = 0;
            this.activity.workerHandler.sendEmptyMessage(4099);
            return;
        }
        this.activity.workerHandler.sendEmptyMessage(4097);
    }
}
