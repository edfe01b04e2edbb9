/*
 * Moves the pay server's outcome from OrderRequestTask's worker thread onto the main thread and
 * routes it into PaymentHandler.
 */
package so.contacts.hub.payment.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The pay server's answer on the main thread: what 1 is the order (an OrderAnswer), what 2 why
 * there is none (a Throwable).
 */
class OrderAnswerHandler extends Handler {
    final PaymentHandler payment;

    OrderAnswerHandler(PaymentHandler payment) {
        // Bound to the main looper, so onOrdered and onOrderFailed run on the main thread
        // whichever thread built the handler.
        super(Looper.getMainLooper());
        this.payment = payment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            payment.onOrdered((OrderAnswer) msg.obj);
            break;
        case 2:
            payment.onOrderFailed((Throwable) msg.obj);
            break;
        // Other codes are ignored, so the payment never finishes for them.
        default:
            break;
        }
    }
}
