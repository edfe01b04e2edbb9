/*
 * Receives the selected goods' recharge template and turns its "|"-separated selectnum into the
 * amount labels. Each non-empty option becomes its value times the goods' parvalue, followed by
 * the unit. For the option at selectedPriceIndex, the amount text is set and the payment prices
 * are refreshed. refreshSelection may then move the selection to fit the default voucher.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.text.TextUtils;

import java.util.ArrayList;

import so.contacts.hub.thirdparty.gamerecharge.parse.TemplateData;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.MethodTraceListener;

class RechargeInfoCallback implements MethodTraceListener {
    
    final GameRechargeFragment2 fragment;

    RechargeInfoCallback(GameRechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMethodBegin(Object... paras) {

    }

    @Override
    public void onMethodEnd(Object... paras) {
        // The dialog closes first, so it ends on success and on empty results alike.
        fragment.dismissLoadingDialog();
        if (paras == null || paras.length <= 0 || paras[0] == null) {
            return;
        }
        TemplateData data = (TemplateData) paras[0];

        fragment.rechargeInfo = data.getTemplate();
        if (fragment.rechargeInfo == null || TextUtils.isEmpty(fragment.rechargeInfo.getSelectnum())) {
            return;
        }
        // Reused and cleared, so labels of an earlier product are not kept beside new ones.
        if (fragment.faceValueLabels == null) {
            fragment.faceValueLabels = new ArrayList<String>();
        } else {
            fragment.faceValueLabels.clear();
        }
        DebugLog.logDebug(fragment.TAG, "getSelectnum : "+fragment.rechargeInfo.getSelectnum());
        fragment.priceOptions = fragment.rechargeInfo.getSelectnum().split("\\|");
        if (fragment.priceOptions != null) {
            int i = 0;
            for (String priceOption : fragment.priceOptions) {
                if (TextUtils.isEmpty(priceOption)){
                    continue;
                }
                int value = AmountCalculator.parseIntAmount(priceOption);
                // i counts only non-empty options, so it follows the positions in faceValueLabels.
                if (i == fragment.selectedPriceIndex) {
                    fragment.priceValue.setText(value*fragment.goodsList.get(fragment.selectedProductIndex).getParvalue() + fragment.rechargeInfo.getUnit());
                    fragment.refreshPayOptions(value);
                }
                fragment.faceValueLabels.add(value*fragment.goodsList.get(fragment.selectedProductIndex).getParvalue() + fragment.rechargeInfo.getUnit());
                i++;
            }

            // Runs after all labels exist, because refreshSelection reads faceValueLabels at its
            // chosen index.
            fragment.refreshSelection();
        }
    }

}
