/*
 * Builds and fills list rows for goods search results and opens the goods detail on tap.
 * createGoodsView inflates the layout and stores a GoodsViewHolder as the row's tag. bindGoodsView
 * refreshes that holder's context and item and writes name, description, price, app name and icon
 * into its views. onClick reads the same tag back to find the bound item, and createListView
 * registers this adapter as each row's click listener.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.search.bean.SearchGoodsBean;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemGoods;

import com.imageloader.ImageLoader;

public class GoodsViewItem extends BaseItemAdapter<YelloPageItem> implements View.OnClickListener {

	final SearchViewItemFactory factory;
	
	public GoodsViewItem(SearchViewItemFactory context) {
		this.factory = context;
	}

	@Override
	public View createListView(Context context, YelloPageItem object, ViewGroup parent) {
		View view = createGoodsView(context, object, parent);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem object,
			int dataType, ImageLoader imageLoader) {
		bindGoodsView(view, context, object, imageLoader);
	}

	@Override
	public void onClick(View view) {
		// Assumes the tag is a GoodsViewHolder whose item is a YellowPageItemGoods; rows built by
		// createGoodsView and bound here meet this.
		GoodsViewHolder viewHolder = (GoodsViewHolder) view.getTag();
		Context context = viewHolder.context;
		SearchGoodsBean searchGoodsBean = ((YellowPageItemGoods) viewHolder.item)
				.getData();
		// With no bean attached the tap does nothing.
		if (searchGoodsBean != null) {
			String url = searchGoodsBean.trade_url;

			ActionDispatcher.openGoodsDetail(context, searchGoodsBean.getName(),
					url, null, searchGoodsBean.appid, searchGoodsBean.id, searchGoodsBean.appname, searchGoodsBean.entry_url);
		}
	}

	private View createGoodsView(Context context, YelloPageItem object,
			ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_goods_search, null);
		GoodsViewHolder viewHolder = new GoodsViewHolder(this);
		viewHolder.nameView = (TextView) view.findViewById(R.id.search_goods_tv_name);
		viewHolder.appView = (TextView) view.findViewById(R.id.goods_app);
		viewHolder.priceView = (TextView) view.findViewById(R.id.search_goods_tv_price);
		viewHolder.descView = (TextView) view.findViewById(R.id.search_goods_tv_desc);
		viewHolder.iconView = (ImageView) view.findViewById(R.id.goods_icon);
		
		viewHolder.context = context;
		viewHolder.item = object;
		view.setTag(viewHolder);
		return view;
	}

	
	private void bindGoodsView(View convertView, Context context,
			YelloPageItem object, ImageLoader imageLoader) {
		// A null item or a row without a holder leaves the row showing whatever it held before.
		if (object == null) {
			return;
		}
		
		GoodsViewHolder viewHolder = (GoodsViewHolder) convertView.getTag();
		if (viewHolder == null) {
			return;
		}

		// Rebinding replaces context and item, so a tap on a recycled row opens the goods it now
		// shows rather than the goods it was created for.
		viewHolder.context = context;
		viewHolder.item = object;
		convertView.setTag(viewHolder);
		
		SearchGoodsBean searchGoodsBean = ((YellowPageItemGoods) object).getData();
		if (searchGoodsBean != null) {
			if (!TextUtils.isEmpty(searchGoodsBean.desc)) {
				viewHolder.descView.setText(searchGoodsBean.desc);
			}

			if (!TextUtils.isEmpty(searchGoodsBean.getName())) {
				viewHolder.nameView.setText(searchGoodsBean.getName());
			}

			// A zero price clears the text instead of showing a formatted zero.
			if (searchGoodsBean.price != 0.0) {
				String priceStr = null;
				// For example, 25.0 passes 25 into the goods_price string, while 19.9 keeps its
				// decimals and passes 19.9.
				if ((int) (searchGoodsBean.price) == searchGoodsBean.price) {// 整数，去掉小数点后面的0

					priceStr = context.getString(R.string.goods_price,
							new StringBuilder().append((int) (searchGoodsBean.price)).toString());
				} else {
					priceStr = context.getString(R.string.goods_price,
							new StringBuilder().append(searchGoodsBean.price).toString());
				}

				// The unit, if any, is appended after the formatted resource string, not inside
				// it.
				if (!TextUtils.isEmpty(searchGoodsBean.price_unit)) {
					priceStr += searchGoodsBean.price_unit;
				}
				viewHolder.priceView.setText(priceStr);
			} else {
				viewHolder.priceView.setText("");
			}
			
			if (!TextUtils.isEmpty(searchGoodsBean.appname)) {
				viewHolder.appView.setText(searchGoodsBean.appname);
				viewHolder.appView.setVisibility(View.VISIBLE);
			} else {
				// Without an app name the label is removed from the layout rather than left blank.
				viewHolder.appView.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(searchGoodsBean.getName())) {
				viewHolder.nameView.setText(searchGoodsBean.getName());
			}
			imageLoader.loadImage(searchGoodsBean.icon, viewHolder.iconView);
		}
	}
}
