/*
 * Highlights the selected row of a single-text list by its background: the row whose position
 * equals the inherited selectedPosition gets a solid theme color, and every other row gets the
 * category_bg drawable.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;

class BackgroundHighlightAdapter extends SelectableArrayAdapter {
    BackgroundHighlightAdapter(Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The else branch is needed because convertView may be a recycled row that still carries
        // the selected background; resetting it keeps only one row highlighted.
        if (position == this.selectedPosition) {
            view.setBackgroundColor(parent.getContext().getResources()
                    .getColor(R.color.gb_activity_common_background_color));
        } else {
            view.setBackgroundResource(R.drawable.category_bg);
        }
        return view;
    }
}
