/*
 * Backs a list of search results. Each position's data type, from SearchViewItemFactory, picks a
 * cached ViewItem that builds the row, and that type doubles as the list's view type, so recycled
 * views only return to rows of their own kind. One image loader is shared by all rows and is freed
 * through release.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import java.util.List;

import so.contacts.hub.widget.viewitem.ViewItem;
import so.dratavia.findplug.YelloPageItem;

/**
 * Shows search rows, each as the row SearchViewItemFactory makes for its data type. A row of a
 * type the factory makes nothing for shows as an empty view.
 */
public class SearchResultAdapter extends BaseAdapter {

	private final Context context;
	private final List<YelloPageItem> items;
	private final SearchViewItemFactory factory = new SearchViewItemFactory();
	/**
	 * View items by data type, including null for types the factory has no row for, so the factory
	 * is asked only once per type.
	 */
	private final SparseArray<ViewItem<YelloPageItem>> rows = new SparseArray<ViewItem<YelloPageItem>>();
	private final ImageLoader imageLoader;

	public SearchResultAdapter(Context context, List<YelloPageItem> items) {
		this.context = context;
		this.items = items;
		this.imageLoader = new ImageLoaderBuilder(context).build();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return factory.getViewType();
	}

	@Override
	public int getItemViewType(int position) {
		YelloPageItem item = items.get(position);
		int type = factory.getDataType(item, 0);
		// The list requires view types from 0 to getViewTypeCount() - 1. Rows without a view item
		// get IGNORE_ITEM_VIEW_TYPE, so their empty placeholders are never recycled into a real
		// row.
		return type >= 0 && type < getViewTypeCount() && row(item, type) != null ? type : IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YelloPageItem item = items.get(position);
		int type = factory.getDataType(item, 0);
		ViewItem<YelloPageItem> row = row(item, type);
		if (row == null) {
			return new View(context);
		}
		return row.getView(context, item, convertView, parent, type, imageLoader);
	}

	@SuppressWarnings("unchecked")
	private ViewItem<YelloPageItem> row(YelloPageItem item, int type) {
		ViewItem<YelloPageItem> row = rows.get(type);
		// indexOfKey tells a cached null apart from a type never asked. For example, the first row
		// of type 13 creates and stores its item, and every later row of type 13 reuses it.
		if (row == null && rows.indexOfKey(type) < 0) {
			row = (ViewItem<YelloPageItem>) factory.createViewItem(item, type);
			rows.put(type, row);
		}
		return row;
	}

	public void release() {
		imageLoader.release();
	}
}
