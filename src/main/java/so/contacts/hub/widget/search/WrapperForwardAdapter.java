/*
 * Wraps SearchViewItemFactory's card layout and binding, with this adapter as the click listener
 * that hands the tapped card view to the factory's static openShopDetail.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.imageloader.ImageLoader;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;

public class WrapperForwardAdapter extends BaseItemAdapter<YelloPageItem> implements
		View.OnClickListener {

	final SearchViewItemFactory parent;

	public WrapperForwardAdapter(SearchViewItemFactory mainAdapter) {
		this.parent = mainAdapter;
	}

	@Override
	public View createListView(Context context, YelloPageItem item, ViewGroup group) {
		View view = parent.createCardView(context, item, group);
		// Set at creation only; reused cards keep the listener, so bindView does not touch it.
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item,
			int index, ImageLoader imager) {
		parent.bindView(view, context, item, imager);
	}

	@Override
	public void onClick(View v) {
		SearchViewItemFactory.openShopDetail(v);
	}

}
