/*
 * Reuses SearchViewItemFactory's list view and binding for each row, and installs a click handler
 * that does nothing, so these rows react to taps without opening anything.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.imageloader.ImageLoader;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;

public class NoopForwardAdapter extends BaseItemAdapter<YelloPageItem> implements
		View.OnClickListener {

	final SearchViewItemFactory parent;

	public NoopForwardAdapter(SearchViewItemFactory mainAdapter) {
		this.parent = mainAdapter;
	}

	@Override
	public View createListView(Context context, YelloPageItem item, ViewGroup group) {
		// Built by the factory's createListView rather than its card view.
		View view = parent.createListView(context, item, group);
		// Setting a listener makes the row clickable, so taps are taken by this handler and do not
		// fall through to other click handling.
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
		// clicks on this item do nothing
	}

}
