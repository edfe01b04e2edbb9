/*
 * Row adapter that takes the card layout and its binding from the factory, and on tap hands the
 * row to SearchViewItemFactory.openShopDetail, which reads the holder the factory stored in the
 * row's tag.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;

import com.imageloader.ImageLoader;

public class DetailViewItem extends BaseItemAdapter<YelloPageItem> implements View.OnClickListener {
	final SearchViewItemFactory factory;

	public DetailViewItem(SearchViewItemFactory context) {
		this.factory = context;
	}

	@Override
	public View createListView(Context context, YelloPageItem object, ViewGroup parent) {

		View view;
		view = factory.createCardView(context, object, parent);

		// The adapter itself is the listener, so a tap opens the shop detail for whatever item the
		// last bind put in the tag.
		view.setOnClickListener(this);
		return view;
	}
	
	@Override
	public void bindView(View view, Context context, YelloPageItem object, int dataType,
			ImageLoader imageLoader) {
		factory.bindView(view, context, object, imageLoader);
	}

	@Override
	public void onClick(View view) {
		SearchViewItemFactory.openShopDetail(view);
	}
}
