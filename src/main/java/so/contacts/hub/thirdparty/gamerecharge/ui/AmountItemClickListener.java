/*
 * Handles a tap on a face value in the amount dialog. It records the choice on the owning fragment
 * and works out how many product units that value buys. It then passes the coupon amount and the
 * unit count to the fragment and closes the dialog.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.widget.CommonDialog;

class AmountItemClickListener implements OnItemClickListener {
	final GameRechargeFragment2 owner;
    private final CommonDialog dialog;

    AmountItemClickListener(GameRechargeFragment2 owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int i, long l)
    {
        owner.priceValue.setText(owner.faceValueLabels.get(i));
        // This is set before the parse below, which reads the label back through this index.
        owner.selectedPriceIndex = i;
        int j = AmountCalculator.parseIntAmount(
        		owner.faceValueLabels.get(owner.selectedPriceIndex).replace(owner.rechargeInfo.getUnit(), ""));
        // This is the number of units bought: a label of 100 followed by the unit, with a parvalue
        // of 1, gives k of 100.
        double k = j / owner.goodsList.get(owner.selectedProductIndex).getParvalue();
        // The sell price is in cents. For example, 98 gives 0.98 per unit, and with k of 100 the
        // coupon amount d * k is 98.0.
        double d = owner.goodsList.get(owner.selectedProductIndex).getSellprice() / 100D;

        owner.selectCouponForAmount(d * k);
        owner.refreshPayOptions(k);
        dialog.dismiss();
    }
}
