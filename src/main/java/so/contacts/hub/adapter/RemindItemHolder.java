/*
 * Groups the views of one remind row, which are an icon, a title, a subtitle and three
 * SimpleRemindView slots, together with the RemindListAdapter passed at construction.
 */
package so.contacts.hub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.remind.simple.SimpleRemindView;

class RemindItemHolder {

    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public SimpleRemindView remindFirst;
    public SimpleRemindView remindSecond;
    public SimpleRemindView remindThird;
    final RemindListAdapter adapter;

    RemindItemHolder(RemindListAdapter remindlistadapter)
    {
        adapter = remindlistadapter;
    }
}
