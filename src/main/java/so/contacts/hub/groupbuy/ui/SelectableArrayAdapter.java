/*
 * String ArrayAdapter that adds a public selectedPosition for subclasses to highlight.
 */
package so.contacts.hub.groupbuy.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class SelectableArrayAdapter extends ArrayAdapter<String>
{

    /**
     * -1 means no row is selected; listeners such as CategoryItemClickListener write it and then
     * call notifyDataSetChanged.
     */
    public int selectedPosition = -1;

    public SelectableArrayAdapter(Context context, int resource, ArrayList<String> items)
    {
        super(context, resource, items);
    }

    public SelectableArrayAdapter(Context context, int resource, String[] objects)
    {
        super(context, resource, objects);
    }

}
