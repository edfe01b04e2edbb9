/*
 * Shows an item's name as a single text row from smart_category_list, caching the TextView as the
 * view tag so bindView can replace the text on a recycled row without another lookup.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.imageloader.ImageLoader;
import so.contacts.hub.R;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.YelloPageItem;

public class PlainTextAdapter extends BaseItemAdapter<YelloPageItem> {

	final SearchViewItemFactory parent;

	public PlainTextAdapter(SearchViewItemFactory mainAdapter) {
		this.parent = mainAdapter;
	}

	@Override
	public View createListView(Context context, YelloPageItem item, ViewGroup parent) {
		// Inflating with a null root means the list's layout parameters are not applied.
		View view = LayoutInflater.from(context).inflate(
				R.layout.smart_category_list, null);
		TextView c = (TextView) view.findViewById(R.id.cate_item_text);
		c.setText(item.getName());
		view.setTag(c);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item,
			int index, ImageLoader imager) {
		// Only views from createListView carry a TextView tag; any other view fails this cast.
		TextView c = (TextView) view.getTag();
		c.setText(item.getName());
	}

}
