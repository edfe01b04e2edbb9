/*
 * Applies a voucher dialog choice, where row 0 means no voucher and row n is vouchers[n - 1]. A
 * voucher whose min_consume exceeds unitPrice shows a toast and leaves the dialog open. Otherwise
 * the listener closes the dialog, stores the selection and its row, then refreshes the shown
 * voucher and the amount.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.R;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.yellow.data.Voucher;

class VoucherItemClickListener2 implements AdapterView.OnItemClickListener {
	
	CinemaPaymentActivity activity;
	
	private final CommonDialog dialog;
	
	VoucherItemClickListener2(CinemaPaymentActivity activity,
			CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		if (position > 0 && ((Voucher) activity.vouchers.get(position - 1)).min_consume > activity.unitPrice) {
			CommonUtils.showToast(activity,
					R.string.voucher_unavailable, false);
			return;
		}
		dialog.dismiss();
		if (position == 0) {
			activity.selectedVoucher = null;
		} else {
			activity.selectedVoucher = (Voucher) activity.vouchers.get(position - 1);
		}
		activity.selectedVoucherIndex = position;
		activity.showVoucher(activity.selectedVoucher);
		activity.refreshAmount();
	}
}
