/*
 * Handles a tap in the voucher dialog, where row 0 means no voucher and row n maps to vouchers
 * index n-1.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.R;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.yellow.data.Voucher;

class VoucherSelectListener implements AdapterView.OnItemClickListener {
	final CinemaCreateOrderActivity activity;
	private final CommonDialog dialog;
	
	VoucherSelectListener(CinemaCreateOrderActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A voucher whose minimum spend exceeds unitPrice is refused with a toast and the dialog
		// stays open; e.g. with unitPrice 35, a voucher needing 40 is rejected.
		if (position > 0
				&& ((Voucher) activity.vouchers.get(position - 1)).min_consume > activity.unitPrice) {
				CommonUtils.showToast(activity, R.string.voucher_minus, false);
		} else {
			dialog.dismiss();
			if (position == 0) {
				activity.selectedVoucher = null;
			} else {
				activity.selectedVoucher = (Voucher) activity.vouchers.get(position - 1);
			}
			// voucherIndex keeps the dialog row, not the list index.
			activity.voucherIndex = position;
			activity.showVoucher(activity.selectedVoucher);
			activity.updateAmount();
		}
	}
	
}
