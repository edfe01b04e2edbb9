/*
 * Copies the activity's voucher code to the clipboard on every click, whatever the clicked view's
 * id, through the activity's static copyToClipboard.
 */
package so.contacts.hub.voucher;

import android.view.View;

class VoucherDetailClickListener implements View.OnClickListener {

    final DiscountVoucherDetailActivity activity;

    VoucherDetailClickListener(DiscountVoucherDetailActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                DiscountVoucherDetailActivity.copyToClipboard(activity,
                        activity.voucherCode);
        }

    }

}
