/*
 * Snapshot that PaymentHandler.finish builds at the end of a payment. The result screen binder
 * reads the state, pay type, mode and extras from it. Serializing it also serializes the
 * GetOrderParam it holds.
 */
package so.contacts.hub.payment.ui;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.payment.GetOrderParam;

/**
 * How a payment ended, as the result screen shows it: what was paid for, the payment mode the
 * service showed its channels in, the channel, the state and the result's fields.
 */
public class PaymentResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The order failed or the user did not pay. */
    public static final int STATE_UNPAID = 2;
    public static final int STATE_PAID = 4;

    private final GetOrderParam param;
    private final int paymentMode;
    private int payType;
    /**
     * Stays unpaid until setState runs.
     */
    private int state = STATE_UNPAID;
    /**
     * The result owns this map. setExtras copies entries in, so later changes to the caller's map
     * don't reach it.
     */
    private final HashMap<String, String> extras = new HashMap<String, String>();

    public PaymentResult(GetOrderParam param, int paymentMode) {
        this.param = param;
        this.paymentMode = paymentMode;
    }

    public GetOrderParam getParam() {
        return param;
    }

    public int getPaymentMode() {
        return paymentMode;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Returns the live map; changes made through it change the result.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras.clear();
        this.extras.putAll(extras);
    }
}
