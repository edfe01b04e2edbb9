/*
 * Listener that PaymentViewGroup.onRowClicked calls after marking the tapped row picked, with that
 * row's channel and view.
 */
package so.contacts.hub.payment;

import so.contacts.hub.payment.channel.PaymentChannel;
import so.contacts.hub.payment.ui.PaymentActionView;

/**
 * Told when the user picks a channel in a payment view.
 */
public interface PaymentCallback2 {
    void onActionSelected(PaymentChannel channel, PaymentActionView actionView);
}
