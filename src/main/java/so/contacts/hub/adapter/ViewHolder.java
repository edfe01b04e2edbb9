/*
 * Holds one row's title, icon and badge views, along with the ListHost that created it.
 */
package so.contacts.hub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final ListHost owner;

	ViewHolder(ListHost listHost) {
		owner = listHost;
	}

	public TextView title;
	public ImageView icon;
	public ImageView badge;
}
