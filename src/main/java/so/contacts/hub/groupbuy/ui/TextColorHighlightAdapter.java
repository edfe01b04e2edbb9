/*
 * Single-text list adapter for string arrays that shows the row at selectedPosition in the orange
 * theme text color and every other row in the black text color.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;

class TextColorHighlightAdapter extends SelectableArrayAdapter {

	TextColorHighlightAdapter(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
	}

	@SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // Both branches are needed because recycled rows keep their last color; without the
            // else, an old highlight could reappear on another row.
            if (position == this.selectedPosition) {
                    view.setTextColor(parent.getContext().getResources().getColor(R.color.txt_theme_orange_color));
            } else {
            	view.setTextColor(parent.getContext().getResources().getColor(R.color.black_text_color));
            }
            return view;
    }
}
