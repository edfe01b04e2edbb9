/*
 * Single-method callback set on PaymentViewGroup and passed on to the payment handler by
 * startPayment.
 */
package so.contacts.hub.payment;

import java.util.Map;

/**
 * How a payment ended, on the main thread: the channel paid with, the error when the order could
 * not be made or the channel refused it, the state (PaymentResult.STATE_PAID or STATE_UNPAID) and
 * the result's fields (the pay extras plus order_no, isOrderSuccess, coupon_ids, total_fee).
 */
public interface PaymentCallback {
    void onPaymentFeedback(int payType, Throwable error, int state, Map<String, String> extras);
}
