/*
 * Handles a tap in the voucher picker dialog, where row 0 means "no voucher" and row n maps to
 * vouchers[n-1]. A voucher whose minimum consumption is above the fragment's pay amount is refused
 * with a toast and the dialog stays open. Otherwise the dialog closes and the choice is written
 * into the fragment's shared fields, then the pay options and coupon row are refreshed.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.yellow.data.Voucher;

class VoucherClickListener implements AdapterView.OnItemClickListener {
    
    private final CommonDialog dialog;
    
    final GameRechargeFragment2 parent;
    
    VoucherClickListener(GameRechargeFragment2 fragment, CommonDialog couponDialog) {
        parent = fragment;
        this.dialog = couponDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // a voucher whose minimum consumption exceeds the pay amount cannot be chosen
        if (this.parent.vouchers != null && position > 0 && this.parent.vouchers.get(position - 1).min_consume > this.parent.payAmount) {
            CommonUtils.showToast(this.parent.getActivity(), R.string.payment_voucher_conspon_out, false);
            return;
        }
        
        dialog.dismiss();
        // Clearing the selection also zeroes couponAmount, so the coupon row shows no deduction.
        if (position == 0) {
            this.parent.selectedVoucher = null;
            this.parent.couponAmount = 0.0F;
        } else {
            this.parent.selectedVoucher = this.parent.vouchers.get(position - 1);
            this.parent.couponAmount = this.parent.selectedVoucher.money;
        }
    
        // The raw dialog position is stored, including the offset row 0.
        this.parent.selectedCouponIndex = position;
        // The discount rate is the numeric face value label divided by the product's par value;
        // for example, a label of 9.5 with the unit removed over a par value of 10 gives 0.95.
        double yhqDiscountRate = AmountCalculator.parseDouble(this.parent.faceValueLabels
                .get(this.parent.selectedPriceIndex)
                .replace(this.parent.rechargeInfo.getUnit(), "")) / this.parent.goodsList.get(this.parent.selectedProductIndex).getParvalue();
        this.parent.refreshPayOptions(yhqDiscountRate);
    
        this.parent.updateCouponRow(true, this.parent.couponAmount);
    }
}
