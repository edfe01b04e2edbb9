/*
 * Caches one row's label and icon views so SimpleListAdapter.getView can reuse them from the row's
 * tag.
 */
package so.contacts.hub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SimpleListViewHolder {
	final SimpleListAdapter owner;

	SimpleListViewHolder(SimpleListAdapter simpleListAdapter) {
		owner = simpleListAdapter;
	}

	public TextView label;
	public ImageView icon;
}
