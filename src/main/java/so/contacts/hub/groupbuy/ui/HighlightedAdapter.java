/*
 * Array adapter that paints the row at selectedPosition with the blue text color as its
 * background, and every other row with the white rounded background.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;

class HighlightedAdapter extends SelectableArrayAdapter
{

    HighlightedAdapter(Context context, int resource, String[] objects)
    {
        super(context, resource, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Both branches set a background because rows are recycled, and a reused row would
        // otherwise keep the highlight.
        if (position == selectedPosition)
        {
            view.setBackgroundColor(parent.getContext().getResources().getColor(R.color.blue_text_color));
        }
        else
        {
            view.setBackgroundResource(R.drawable.bg_btn_white_corner);
        }
        return view;
    }
}
