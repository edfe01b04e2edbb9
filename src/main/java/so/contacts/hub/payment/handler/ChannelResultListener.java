/*
 * Forwards the channel SDK's pay result code to PaymentHandler.onChannelResult. The trade number
 * the SDK reports is dropped, because the handler keeps its own orderNo.
 */
package so.contacts.hub.payment.handler;

import com.paychannel.PayChannelListener;

/**
 * The channel's answer to a payment.
 */
class ChannelResultListener implements PayChannelListener {
    final PaymentHandler payment;

    ChannelResultListener(PaymentHandler payment) {
        this.payment = payment;
    }

    @Override
    public void onPayResult(int result, String outTradeNo) {
        payment.onChannelResult(result);
    }
}
