package com.paychannel;

/**
 * Stand-in for the payment channel SDKs: hears how a payment ended (PayChannel.PAID, UNPAID or
 * INVALID) and for which order.
 */
public interface PayChannelListener {
    void onPayResult(int result, String outTradeNo);
}
