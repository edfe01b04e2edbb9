/*
 * Handles the cancel-order button in the driver dialog. It marks the order state, clears the saved
 * order state, stops pending polling and queues the cancel request on the worker handler.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;

import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.widget.CommonDialog;

class OrderCancelListener implements View.OnClickListener {
    final DriverReceivedOrderActivity activity;
    private final CommonDialog dialog;

    OrderCancelListener(DriverReceivedOrderActivity activity2, CommonDialog commonDialog) {
        this.activity = activity2;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtil.onEvent(view.getContext(), "cnt_taxi_kuaidi_cancel_order");
        this.activity.orderSuccess = true;
        // commit() writes synchronously, so the saved state is gone before the cancel request is
        // queued.
        TaxiHelper.getPrefs(this.activity.getApplicationContext()).edit().remove(ApiConstants.saveState).commit();
        this.dialog.dismiss();
        // Pending what-1 messages are dropped so no further position poll is queued ahead of the
        // cancel.
        this.activity.workerHandler.removeMessages(1);
        this.activity.showLoadingDialog();
        // what 3 is the code OrderPollHandler handles as the cancel request. The loading dialog
        // shown just above stays up until the main handler reacts to its 4 or 5 result.
        this.activity.workerHandler.sendEmptyMessage(3);
    }
}
