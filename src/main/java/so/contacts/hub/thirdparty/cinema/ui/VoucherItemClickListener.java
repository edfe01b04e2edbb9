/*
 * Applies a choice from the voucher dialog, where row 0 means no voucher and row n maps to
 * vouchers.get(n - 1), so row 3 picks the voucher at index 2. The dialog is closed first. The
 * choice and its row index are then stored and shown, and the amount to pay is recalculated.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.yellow.data.Voucher;

class VoucherItemClickListener implements AdapterView.OnItemClickListener {
    
    final CommticketCreateOrderActivity activity;

    private final CommonDialog dialog;

    VoucherItemClickListener(CommticketCreateOrderActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        dialog.dismiss();
        
        if (position == 0)      // 不使用电影券
            activity.selectedVoucher = null;
        else
            activity.selectedVoucher = (Voucher) activity.vouchers.get(position - 1);

        // 保留 选择的券！！！
        activity.selectedVoucherIndex = position;

        // 更用 界面 已选的券
        activity.showVoucher(activity.selectedVoucher);

        // 重新计算 用券后，需要支付的 价格
        activity.recalculatePayAmount();
    }

};
