/*
 * Caches one list row's views so the adapter can rebind them without looking them up again.
 */
package so.contacts.hub.active;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	final ActiveHistoryAdapter adapter;
	TextView timeView;
	TextView descriptionView;
	TextView nameView;
	ImageView iconView;
	
	ViewHolder(ActiveHistoryAdapter adapter) {
		this.adapter = adapter; 
	}
}
