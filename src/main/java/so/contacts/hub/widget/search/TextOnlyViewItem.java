/*
 * Text-only row built the same way as the name rows: the inflated layout's name TextView becomes
 * the row tag at creation, and bindView reads it back to show the item's name, with no click
 * handling.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;

import com.imageloader.ImageLoader;

public class TextOnlyViewItem extends BaseItemAdapter<YelloPageItem> {
	final SearchViewItemFactory factory;

	public TextOnlyViewItem(SearchViewItemFactory context) {
		this.factory = context;
	}

	@Override
	public View createListView(Context context, YelloPageItem object, ViewGroup parent) {

		View view = LayoutInflater.from(context).inflate(R.layout.list_item_text_search, null);
		TextView textView = (TextView) view.findViewById(R.id.name);
		view.setTag(textView);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem object, int dataType,
			ImageLoader imageLoader) {
		// The row must come from createListView and the item must be non-null.
		TextView textView = (TextView) view.getTag();
		textView.setText(object.getName());
	}
}
