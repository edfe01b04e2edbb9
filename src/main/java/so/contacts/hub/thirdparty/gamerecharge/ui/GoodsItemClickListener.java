/*
 * Handles a tap in the game list by passing the tapped product back through finishWithGoods.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	GoodsItemClickListener(GameSelectActivity activity) {
		this.activity = activity;
	}

	final GameSelectActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The product is read from whichever adapter backs the list. With GoodsListAdapter,
		// getItem returns the product at that position.
		GoodsListResp.Goods goods = (GoodsListResp.Goods) parent.getAdapter().getItem(position);
		activity.finishWithGoods(goods);
	}
}
