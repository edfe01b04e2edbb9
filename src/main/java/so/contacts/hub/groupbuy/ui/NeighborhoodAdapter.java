/*
 * List adapter for neighborhood rows that colors the text of the row at selectedPosition orange
 * and all other rows black. RegionClickListener creates it and passes itself as owner.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;

class NeighborhoodAdapter extends SelectableArrayAdapter {
    final RegionClickListener owner;

    NeighborhoodAdapter(RegionClickListener owner, Context context, int textViewResourceId,
            ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The else resets the color because a recycled row may still be orange from an earlier
        // selection.
        if (position == this.selectedPosition) {
            view.setTextColor(parent.getContext().getResources()
                    .getColor(R.color.txt_theme_orange_color));
        } else {
            view.setTextColor(parent.getContext().getResources()
                    .getColor(R.color.black_text_color));
        }
        return view;
    }
}
