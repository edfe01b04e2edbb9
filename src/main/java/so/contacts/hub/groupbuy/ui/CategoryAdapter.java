/*
 * List adapter for subcategory rows that marks the row at the inherited selectedPosition with the
 * orange theme text color and every other row with the black text color.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;

class CategoryAdapter extends SelectableArrayAdapter {
    final CategoryItemClickListener owner;

    CategoryAdapter(CategoryItemClickListener owner, Context context, int textViewResourceId,
            ArrayList objects) {
        super(context, textViewResourceId, objects);
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Both branches set a color because convertView can be a recycled row that keeps its
        // earlier color; without the else, a reused row could stay orange.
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
