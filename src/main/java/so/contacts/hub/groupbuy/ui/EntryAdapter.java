/*
 * Supplies rows for an array of '#'-separated entry strings, each row showing the entry's name
 * with an icon looked up by drawable name.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import so.contacts.hub.R;

class EntryAdapter extends BaseAdapter
{

    final GroupBuyEntryActivity hostActivity;
    private String[] entries;
    
    public EntryAdapter(GroupBuyEntryActivity hostActivity, String[] entries)
    {
        this.hostActivity = hostActivity;
        this.entries = entries;
    }
    
    @Override
    public int getCount()
    {
        return entries.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Items carry no object or id here; EntryItemClickListener works from the position into
        // its own string array instead.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // The row is inflated without a parent and reused as given when the list recycles it.
            convertView = View.inflate(hostActivity.getApplicationContext(), R.layout.group_buy_keyword, null);
        }
        // entry format: name#category#drawableName
        String[] itemDetail = entries[position].split("#");
        // Only an entry with exactly three parts is bound; for example "A#B" leaves the row as
        // inflated or recycled.
        if (itemDetail.length == 3)
        {
            // The third part names a drawable resource, which is resolved to its id in this app's
            // package at runtime.
            int imgId = hostActivity.getResources().getIdentifier(itemDetail[2], "drawable", hostActivity.getPackageName());
            TextView keyword = (TextView)convertView.findViewById(R.id.keyword);
            keyword.setText(itemDetail[0]);
            keyword.setCompoundDrawablesWithIntrinsicBounds(hostActivity.getResources().getDrawable(imgId), null, null, null);
        }
        return convertView;
    }

}
