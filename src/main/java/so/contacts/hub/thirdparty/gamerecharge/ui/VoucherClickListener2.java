/*
 * Handles a pick in the voucher dialog. Row 0 means no voucher, and row n means vouchers[n-1]. A
 * voucher whose minimum spend is above payAmount is refused with a toast and the dialog stays
 * open. Otherwise the choice is stored and the payment price is recomputed from the selected
 * face-value label.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.R;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.widget.CommonDialog;

class VoucherClickListener2 implements android.widget.AdapterView.OnItemClickListener {

	private final CommonDialog dialog;

	VoucherClickListener2(GameRechargeFragment rechargeFragment, CommonDialog dialog) {
		fragment = rechargeFragment;
		this.dialog = dialog;
	}

	final GameRechargeFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// For example, a voucher with min_consume 100 and payAmount 80 is refused. Row 0 is never
		// refused.
		if(position > 0 && fragment.vouchers.get(position-1).min_consume> fragment.payAmount){
			CommonUtils.showToast(fragment.getActivity(), R.string.payment_voucher_conspon_out, false);
		}else{
			dialog.dismiss();
			
			if (position == 0) {
				fragment.selectedVoucher = null;
				fragment.voucherMoney = 0;
			} else {
				fragment.selectedVoucher = fragment.vouchers.get(position - 1);
				fragment.voucherMoney = fragment.selectedVoucher.money;
			}
			fragment.selectedVoucherIndex = position;
			
			//计算实际支出
			int amountInt = 0;
			// If no face-value label exists for the selected index, amountInt stays 0 and the
			// amount becomes 0.
			if(fragment.parvalueNames != null && fragment.parvalueNames.size() > fragment.selectedParvalueIndex){
				String parvalueName = fragment.parvalueNames.get(fragment.selectedParvalueIndex);
				// Uses the same unit-stripping parse as AmountClickListener, so label 50 with face
				// value 10 again gives 5.
				amountInt = AmountCalculator.parseIntAmount(parvalueName.replace(fragment.rechargeInfo.getUnit(), ""));
			}
			double amount = amountInt/fragment.goodsList.get(fragment.selectedGoodsIndex).getParvalue();
			fragment.setPaymentPrices(amount);//计算需要支付的价格
			fragment.updateVoucherDisplay(true,fragment.voucherMoney);
		}
	};
}
