/*
 * Detail-button handler for the success dialog. It opens DiscountVoucherDetailActivity with the
 * taken voucher as the "voucher" extra, then dismisses the activity's current dialog. The voucher
 * is captured at construction, so each dialog gets its own listener.
 */
package so.contacts.hub.vouchencenter;

import android.content.Intent;
import android.view.View;

import so.contacts.hub.voucher.DiscountVoucherDetailActivity;
import so.contacts.hub.yellow.data.Voucher;

class VoucherDetailClickListener implements View.OnClickListener {
	private final Voucher voucher;
	final VoucherCenterActivity activity;

	VoucherDetailClickListener(VoucherCenterActivity activity, Voucher v) {
		this.activity = activity;
		voucher = v;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, DiscountVoucherDetailActivity.class);
		intent.putExtra("voucher", voucher);
		activity.startActivity(intent);
		activity.dialog.dismiss();
	}
}
