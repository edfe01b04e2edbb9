/*
 * Provides name rows from smart_category_list, caching the TextView as the view tag at creation
 * and writing the item's name only in bindView, so every row must be bound before it is displayed.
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

public class TagTextAdapter extends BaseItemAdapter<YelloPageItem> {

	final SearchViewItemFactory parent;

	public TagTextAdapter(SearchViewItemFactory mainAdapter) {
		this.parent = mainAdapter;
	}

	@Override
	public View createListView(Context context, YelloPageItem item, ViewGroup parent) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.smart_category_list, null);
		// No text is set here; the row shows the layout's default text until bindView runs.
		convertView.setTag((TextView) convertView
				.findViewById(R.id.cate_item_text));
		return convertView;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem item,
			int index, ImageLoader imager) {
		// Any view without the TextView tag from createListView fails this cast.
		TextView tv = (TextView) view.getTag();
		tv.setText(item.getName());
	}

}
