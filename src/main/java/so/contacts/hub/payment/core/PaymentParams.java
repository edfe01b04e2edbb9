/*
 * A string map of order fields that also carries one pay string outside the map.
 * PaymentHandler.startPay pays directly when the pay string is non-empty, and reads the order
 * number from the map's "out_trade_no" entry.
 */
package so.contacts.hub.payment.core;

import java.util.HashMap;

/**
 * What a channel needs to pay an order that its service has already prepared: the order's fields
 * and the pay string the service's server made for the channel. With a pay string the payment
 * skips the pay server's order request.
 */
public class PaymentParams extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    private String payString;

    public void setPayString(String payString) {
        this.payString = payString;
    }

    public String getPayString() {
        return payString;
    }
}
