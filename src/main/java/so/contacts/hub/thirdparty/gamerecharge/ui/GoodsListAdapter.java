/*
 * A flat list adapter over products. Each row uses the dialog_text_item layout and shows the
 * product name.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.gamerecharge.parse.GoodsListResp;

 class GoodsListAdapter extends BaseAdapter {

	/**
	 * Kept by reference from the constructor and taken as a raw List. Every element must be a
	 * product or getView fails when it reads the element.
	 */
	private List<GoodsListResp.Goods> goodsList;

	public GoodsListAdapter(GameSelectActivity activity, List goodsList) {
		this.activity = activity;
		this.goodsList = goodsList;
	}

	final GameSelectActivity activity;

	public GoodsListResp.Goods getGoods(int position){
		return goodsList.get(position);
	}
	
	@Override
	public int getCount() {
		return goodsList.size() ;
	}

	@Override
	public Object getItem(int position) {
		return getGoods(position);
	}

	@Override
	public long getItemId(int position) {
		// Every id is 0, so click handlers must rely on position, as GoodsItemClickListener does.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// A recycled row is reused, and only its text is replaced.
		if (convertView == null) { // 无法复用了，创建一个吧，
			view = View.inflate(activity, R.layout.dialog_text_item, null);
		} else {
			view = convertView;
		}
		GoodsListResp.Goods goods = getGoods(position);
		((TextView) view.findViewById(R.id.dialog_text_item)).setText(goods.getName());

		return view;
	}

}
