/*
 * Binds each row's index at creation, so a tap reaches PaymentViewGroup.onRowClicked with that
 * row's position.
 */
package so.contacts.hub.payment;

import android.view.View;

/**
 * A tap on a channel's row picks the channel.
 */
class PaymentActionClickListener implements View.OnClickListener {
    final PaymentViewGroup group;
    final int index;

    PaymentActionClickListener(PaymentViewGroup group, int index) {
        this.group = group;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        group.onRowClicked(index);
    }
}
