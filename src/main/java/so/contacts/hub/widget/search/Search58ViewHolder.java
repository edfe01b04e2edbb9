/*
 * Tag for title-only rows, holding the title view plus the last bound context and item.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.widget.TextView;

final class Search58ViewHolder {
	TextView titleView;
	Context context;
	Object item;
	final Search58ViewItem owner;

	 Search58ViewHolder(Search58ViewItem owner) {
		this.owner = owner;
	}
}
