/*
 * Per-row cache for cinema rows: the child views found once in createView, plus the context and
 * item last bound, which onClick reads back from the view tag.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

final class CinemaViewHolder {

	final CinemaItemAdapter owner;

	CinemaViewHolder(CinemaItemAdapter mainAdapter) {
		this.owner = mainAdapter;
	}

	Context context;
	Object item;
	TextView addressView;
	TextView priceView;
	TextView descView;
	TextView cpCountView;
	TextView nameView;
	TextView distanceView;
	ImageView badgeView;
}
