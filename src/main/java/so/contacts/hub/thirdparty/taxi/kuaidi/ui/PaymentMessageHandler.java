/*
 * Applies payment results on the handler's thread. Message 1 starts payment with the activity's
 * order parameters, and message 2 shows a short toast that the payment parameters failed.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import so.contacts.hub.R;

class PaymentMessageHandler extends Handler {
    final TaxiPaymentActivity activity;

    PaymentMessageHandler(TaxiPaymentActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // orderParam must already be filled by PaymentRequestTask, which sets it before
                // sending 1.
                this.activity.paymentViewGroup.startPayment(this.activity.orderParam);
                return;
            case 2:
                Toast.makeText(this.activity, R.string.taxi_payment_param_failed, 0).show();
                return;
            default:
                return;
        }
    }
}
