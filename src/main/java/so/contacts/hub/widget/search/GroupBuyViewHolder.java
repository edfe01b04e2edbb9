/*
 * Per-row cache for group-buy rows: the child views found in createView, plus the context and item
 * last bound, which onClick reads from the view tag.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

final class GroupBuyViewHolder {

	final GroupBuyItemAdapter owner;

	GroupBuyViewHolder(GroupBuyItemAdapter mainAdapter) {
		this.owner = mainAdapter;
	}

	Context context;
	Object item;
	TextView titleView;
	TextView descriptionView;
	TextView currentPriceView;
	TextView primePriceView;
	TextView distanceView;
	ImageView imageView;
}
