/*
 * Builds single-title rows for YellowPageItemSearch58 results and opens their page in
 * YellowPageDetailActivity on tap. createSearch58View creates the Search58ViewHolder tag.
 * bindSearch58View updates its context, item and title, and onClick reads them back to build the
 * intent.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.ui.yellowpage.YellowPageDetailActivity;
import so.contacts.hub.widget.adapter.BaseItemAdapter;
import so.dratavia.findplug.Search58Item;
import so.dratavia.findplug.YelloPageItem;
import so.dratavia.findplug.YellowPageItemSearch58;

import com.imageloader.ImageLoader;

public class Search58ViewItem extends BaseItemAdapter<YelloPageItem> implements
		View.OnClickListener {
	final SearchViewItemFactory factory;

	public Search58ViewItem(SearchViewItemFactory context) {
		this.factory = context;
	}

	@Override
	public View createListView(Context context, YelloPageItem object, ViewGroup parent) {

		View view = createSearch58View(context, object, parent);
		view.setOnClickListener(this);
		return view;
	}

	private View createSearch58View(Context context,
			YelloPageItem object, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.list_item_58search, null);
		Search58ViewHolder viewHolder = new Search58ViewHolder(this);
		viewHolder.titleView = (TextView) view
				.findViewById(R.id.search_58_tv_title);
		viewHolder.context = context;
		viewHolder.item = object;
		view.setTag(viewHolder);
		return view;
	}

	@Override
	public void bindView(View view, Context context, YelloPageItem object,
			int dataType, ImageLoader imageLoader) {
		bindSearch58View(view, context, object, imageLoader);
	}

	private void bindSearch58View(View view, Context context,
			YelloPageItem object, ImageLoader imageLoader) {
		Search58ViewHolder viewHolder = (Search58ViewHolder) view.getTag();
		// A missing holder or a null item leaves the row unchanged.
		if (viewHolder == null || object == null) {
			return;
		}

		// Refreshing the item matters for recycled rows, because onClick uses the holder's item,
		// not the item the row was first built with.
		viewHolder.context = context;
		viewHolder.item = object;
		view.setTag(viewHolder);
		Search58Item search58Item = ((YellowPageItemSearch58) object).getData();

		// Missing data shows an empty title rather than the recycled row's old text.
		viewHolder.titleView.setText(search58Item == null ? "" : search58Item.getTitle());
	}

	@Override
	public void onClick(View view) {
		Search58ViewHolder viewHolder = (Search58ViewHolder) view.getTag();
		Context context = viewHolder.context;
		Search58Item search58Item = ((YellowPageItemSearch58) viewHolder.item)
				.getData();
		// Without data no activity is started.
		if (search58Item != null) {
			String urlString = search58Item.getUrl();
			Intent intent = new Intent(context, YellowPageDetailActivity.class);
			// The detail screen gets a fixed title from resources and the item's URL, under the
			// extras title and url.
			intent.putExtra("title",
					context.getString(R.string.search_90215));
			intent.putExtra("url",
					urlString);
			context.startActivity(intent);
		}
	}

}
