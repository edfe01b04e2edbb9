/*
 * Handles a pick in the face-value dialog. The chosen label becomes the fragment's shown
 * denomination and selected index. When the template has a unit, the label is turned back into a
 * unit count, which refreshes the vouchers and the payment prices. The dialog closes on every
 * pick, even when the label is empty.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.widget.CommonDialog;

class AmountClickListener implements android.widget.AdapterView.OnItemClickListener {

	private final CommonDialog dialog;

	AmountClickListener(GameRechargeFragment fragment, CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	final GameRechargeFragment fragment;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String selectedParvalue = fragment.parvalueNames.get(position);

		if (!TextUtils.isEmpty(selectedParvalue)) {
			fragment.denominationText.setText(selectedParvalue);
			fragment.selectedParvalueIndex = position;
			
			if(fragment.rechargeInfo != null && fragment.rechargeInfo.getUnit() != null){
				// Removing the unit and dividing by the product's face value reverses how
				// GoodsDetailCallback builds the label. For example, label 50 with face value 10
				// gives 5. With a sell price of 980 the price is 9.8, so vouchers are refreshed
				// for 49.0.
				int amountInt = AmountCalculator.parseIntAmount(selectedParvalue.replace(fragment.rechargeInfo.getUnit(), ""));
				double amount = amountInt/fragment.goodsList.get(fragment.selectedGoodsIndex).getParvalue();
				double price = fragment.goodsList.get(fragment.selectedGoodsIndex).getSellprice()/100.00;
				fragment.updateVouchers(price * amount);
				fragment.setPaymentPrices(amount);
			}
		}
		dialog.dismiss();
	};
}
