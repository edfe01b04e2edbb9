/*
 * Describes one payment channel the user can pick: a fixed payType code, a display name loaded
 * from string resources, and a PaymentParams map the owning service fills before paying. create
 * picks the name from the payType. CHANNEL_TYPES gives the order in which views list the channels.
 */
package so.contacts.hub.payment.channel;

import android.content.Context;

import so.contacts.hub.R;
import so.contacts.hub.payment.core.PaymentParams;

/**
 * A way to pay: a payment channel (payType 1 Alipay, 2 WeChat Pay), its name, and the params of
 * an order its service prepared for it.
 */
public class PaymentChannel {

    public static final int ALIPAY = 1;
    public static final int WEIXIN = 2;
    /** The channels a payment view offers, in their order. */
    public static final int[] CHANNEL_TYPES = {ALIPAY, WEIXIN};

    public final int payType;
    public final String name;
    /**
     * Starts empty for every channel. The field is final, so callers fill this map in place rather
     * than replacing it.
     */
    public final PaymentParams params = new PaymentParams();

    public PaymentChannel(int payType, String name) {
        this.payType = payType;
        this.name = name;
    }

    /**
     * The channel a service offers when it offers one: Alipay.
     */
    public static PaymentChannel createDefault(Context context) {
        return create(context, ALIPAY);
    }

    public static PaymentChannel create(Context context, int payType) {
        // Any payType other than 2 gets the payType-1 name, so a code such as 3 is shown with that
        // name but keeps payType 3.
        return new PaymentChannel(payType, context.getString(payType == WEIXIN ? R.string.payment_channel_weixin
                : R.string.payment_channel_alipay));
    }
}
