/*
 * Handles a pick in the product dialog by showing the chosen name, storing its index and resetting
 * the amount to the first option. It then posts message 2, so that product's template is loaded
 * and RechargeInfoCallback rebuilds the amount labels.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.widget.CommonDialog;

class ProductItemClickListener implements AdapterView.OnItemClickListener {

    final GameRechargeFragment2 fragment;
    
    private final CommonDialog dialog;

    ProductItemClickListener(GameRechargeFragment2 fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.productName.setText(fragment.productNames.get(position));
        fragment.selectedProductIndex = position;
        fragment.selectedPriceIndex = 0;
        // 选中第一个面值
        fragment.handler.sendEmptyMessage(2);
        // The loading dialog stays open until RechargeInfoCallback dismisses it.
        fragment.showLoadingDialog(true);
        dialog.dismiss();
        
    }

}
