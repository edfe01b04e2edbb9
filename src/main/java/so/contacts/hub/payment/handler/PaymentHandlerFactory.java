/*
 * The single place that builds a PaymentHandler, whose constructor is package-private. Any payType
 * int is accepted unchecked.
 */
package so.contacts.hub.payment.handler;

import android.content.Context;

/**
 * Makes the handler that pays with a channel (payType 1 Alipay, 2 WeChat Pay).
 */
public class PaymentHandlerFactory {

    public static PaymentHandler createHandler(int payType, Context context) {
        return new PaymentHandler(payType, context);
    }
}
