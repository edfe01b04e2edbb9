/*
 * Tag object for goods rows: it caches the row's child views plus the context and item last bound,
 * which the click handler reads.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

final class GoodsViewHolder {
	TextView nameView;
	TextView descView;
	TextView priceView;
	TextView appView;
	ImageView iconView;
	Context context;
	Object item;

	final GoodsViewItem owner;
	
	GoodsViewHolder(GoodsViewItem owner) {
		this.owner = owner;
	}
}
