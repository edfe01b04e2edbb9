/*
 * Use-button handler for the success dialog. It logs an analytics event and, only when the voucher
 * has a non-empty scope, passes it to DiscountVoucherDetailActivity.handleVoucherClick and
 * dismisses the dialog. Without a scope the tap does nothing more.
 */
package so.contacts.hub.vouchencenter;

import android.text.TextUtils;
import android.view.View;

import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.voucher.DiscountVoucherDetailActivity;
import so.contacts.hub.yellow.data.Voucher;

class VoucherUseClickListener implements View.OnClickListener {
	private final Voucher voucher;
	final VoucherCenterActivity activity;

	VoucherUseClickListener(VoucherCenterActivity a, Voucher v) {
		activity = a;
		voucher = v;
	}

	@Override
	public void onClick(View v) {
		AnalyticsUtil.onEvent(activity, "cnt_open_voucher_quickuse");
		if (!TextUtils.isEmpty(voucher.scope)) {
			DiscountVoucherDetailActivity.handleVoucherClick(activity, voucher);
			activity.dialog.dismiss();
		}
	}
}
