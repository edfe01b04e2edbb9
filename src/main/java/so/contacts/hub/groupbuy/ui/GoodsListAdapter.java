/*
 * Adapter for a list of goods beans that renders each row through
 * GoodsItemViews.bindBusinessGoodsItem, so each row is titled with its first business's name. It
 * owns one ImageLoader, built at construction, which every row shares. getImageLoader exposes that
 * loader, and cancelImageLoads stops its pending work.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import so.contacts.hub.adapter.ImageAdapterBase;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;

public class GoodsListAdapter extends ImageAdapterBase {
	private List<GroupBuyGoodsInfoBySearch> goods;
	private Context context;
	private com.imageloader.ImageLoader imageLoader;

	public GoodsListAdapter(final Context context,
			List<GroupBuyGoodsInfoBySearch> goods) {
		super();
		this.goods = goods;
		this.context = context;
		this.imageLoader = new com.imageloader.builder.ImageLoaderBuilder(context).build(false);
	}

	@Override
	public com.imageloader.ImageLoader getImageLoader() {
		return this.imageLoader;
	}

	/**
	 * This replaces the list reference and redraws. The list must not be null, because getCount
	 * calls size() on it.
	 */
	public void setGoods(List<GroupBuyGoodsInfoBySearch> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}

	public void cancelImageLoads() {
		// The null check guards the call, although the constructor always assigns a loader.
		if (this.imageLoader != null) {
			this.imageLoader.cancel();
		}
	}

	@Override
	public int getCount() {
		return this.goods.size();
	}

	@Override
	public Object getItem(int position) {
		return this.goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position, so ids are not stable across setGoods.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupBuyGoodsInfoBySearch goods = this.goods.get(position);
		return GoodsItemViews.bindBusinessGoodsItem(convertView, goods,
				this.context, this.imageLoader);
	}
}
