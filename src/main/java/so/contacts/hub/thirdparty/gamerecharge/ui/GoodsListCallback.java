/*
 * Applies a loaded product list. It rebuilds productNames, shows the currently selected product's
 * name and sends message 2 to continue loading. When there are no products, it closes the loading
 * dialog and clears products, regions and face values, along with their labels, so nothing from an
 * earlier type stays visible.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;

import java.util.ArrayList;

import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListData;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp;
import so.contacts.hub.util.MethodTraceListener;

class GoodsListCallback implements MethodTraceListener {

	GoodsListCallback(GameRechargeFragment fragment) {
		this.fragment = fragment;
	}

	final GameRechargeFragment fragment;

	@Override
	public void onMethodBegin(Object... params) {
	};

	@Override
	public void onMethodEnd(Object... result) {

		// A null result and an empty list end the same way: the loading dialog closes and every
		// list and label is cleared.
		if (result != null && result.length > 0 && result[0] != null) {
			GoodsListData goodsAndGameType = (GoodsListData) result[0];
			// The cast requires getList to return an ArrayList.
			fragment.goodsList = (ArrayList<GoodsListResp.Goods>) goodsAndGameType.getList();

			if (fragment.goodsList != null && fragment.goodsList.size() > 0) {
				if (fragment.productNames == null) {
					fragment.productNames = new ArrayList<String>();
				} else {
					fragment.productNames.clear();
				}

				for (int i = 0; i < fragment.goodsList.size(); i++) {
					GoodsListResp.Goods goods = fragment.goodsList.get(i);
					// Null products are skipped, so productNames can be shorter than goodsList.
					// With [a, null, b], b has name index 1 but goods index 2.
					if (goods != null) {
						if (i == fragment.selectedGoodsIndex) {
							// 当前选中的产品
							fragment.goodsText.setText(goods.getName());
						}

						fragment.productNames.add(goods.getName());
					}
				}

				// The loading dialog stays open here, because message 2 continues the loading.
				fragment.handler.sendEmptyMessage(2);
			} else {
				// 关闭加载
				fragment.dismissLoadingDialog();

				if (fragment.productNames != null) {
					fragment.productNames.clear();
				}
				fragment.goodsText.setText("");

				fragment.regionLayout.setVisibility(View.GONE);
				if (fragment.regionNames != null) {
					fragment.regionNames.clear();
				}
				fragment.priceHintText.setText("");

				if (fragment.parvalueNames != null) {
					fragment.parvalueNames.clear();
				}
				fragment.denominationText.setText("");
			}
		} else {
			// 关闭加载
			fragment.dismissLoadingDialog();

			if (fragment.productNames != null) {
				fragment.productNames.clear();
			}
			fragment.goodsText.setText("");
			fragment.regionLayout.setVisibility(View.GONE);
			if (fragment.regionNames != null) {
				fragment.regionNames.clear();
			}
			fragment.priceHintText.setText("");

			if (fragment.parvalueNames != null) {
				fragment.parvalueNames.clear();
			}
			fragment.denominationText.setText("");
		}
	}
}
