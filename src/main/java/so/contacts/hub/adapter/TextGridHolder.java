/*
 * Holds the title, icon and border image views of one grid cell, kept as the cell's tag by
 * TextGridAdapter.
 */
package so.contacts.hub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TextGridHolder{
	
	TextView titleView;
	ImageView iconView;
	ImageView badgeView;
	final TextGridAdapter adapter;
	public TextGridHolder(TextGridAdapter textgridadapter)
    {
        adapter = textgridadapter;
    }
}
