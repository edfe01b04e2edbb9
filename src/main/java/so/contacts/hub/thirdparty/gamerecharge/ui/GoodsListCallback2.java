/*
 * Receives the goods of the QQ catalog requested by loadGoodsList. A result with goods replaces
 * the fragment's goodsList, rebuilds productNames and sets the product text for
 * selectedProductIndex. It then posts message 2, so the template of that product is loaded next. A
 * missing result or an empty list ends the chain with the loading dialog dismissed.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import java.util.ArrayList;

import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListData;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp.Goods;
import so.contacts.hub.util.MethodTraceListener;

class GoodsListCallback2 implements MethodTraceListener {

    final GameRechargeFragment2 fragment;

    GoodsListCallback2(GameRechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMethodBegin(Object... paras) {

    }

    @Override
    public void onMethodEnd(Object... paras) {
        if (paras == null || paras.length <= 0 || paras[0] == null) {
            fragment.dismissLoadingDialog();
            return;
        }
        GoodsListData data = (GoodsListData) paras[0];
        fragment.goodsList = data.getList();
        if (fragment.goodsList != null && fragment.goodsList.size() > 0) {
            // A new list each time, so names from an earlier load do not remain.
            fragment.productNames= new ArrayList<String>();
            for (int i = 0; i < fragment.goodsList.size(); ++i) {
                Goods item = fragment.goodsList.get(i);
                if (item == null) {
                    continue;
                }
                // show the selected product's name
                if (i == fragment.selectedProductIndex) {
                    fragment.productName.setText(item.getName());
                }
                fragment.productNames.add(item.getName());
            }

            fragment.handler.sendEmptyMessage(2);
        } else {
            fragment.dismissLoadingDialog();
        }
    }

}
