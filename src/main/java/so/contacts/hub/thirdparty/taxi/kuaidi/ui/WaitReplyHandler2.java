package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the Looper passed in, not necessarily the main thread, so each case may block on network
 * work.
 */
class WaitReplyHandler2 extends Handler {
    final TaxiWaitReplyActivity activity;

    public WaitReplyHandler2(TaxiWaitReplyActivity activity2, Looper looper) {
        super(looper);
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4097:
                // Drops any 4097 still pending on this handler before querying, so a retry does not
                // start a second polling chain beside the queued one.
                removeMessages(4097);
                this.activity.queryTaxiOrder();
                return;
            case 4098:
                this.activity.queryNearbyDrivers();
                return;
            case 4099:
                this.activity.cancelOrder();
                return;
            case TaxiWaitReplyActivity.MSG_RESTART_QUERY:
                this.activity.submitOrder();
                return;
            case TaxiWaitReplyActivity.MSG_STOP_WORKER:
                // stop the worker thread and drop pending UI messages
                if (this.activity.workerThread != null) {
                    // After quit, this handler's own looper stops, so nothing further sent to it
                    // is handled.
                    this.activity.workerThread.quit();
                    this.activity.workerThread = null;
                }
                // A null token removes every pending callback and message on uiHandler.
                this.activity.uiHandler.removeCallbacksAndMessages(null);
                return;
            default:
                return;
        }
    }
}
