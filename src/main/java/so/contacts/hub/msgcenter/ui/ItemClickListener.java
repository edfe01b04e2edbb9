/*
 * Flips the reminder switch of the tapped business and redraws the settings list. It reads the
 * activity's items and adapter directly, so a row's position must equal its index in items.
 */
package so.contacts.hub.msgcenter.ui;

import android.view.View;
import android.widget.AdapterView;

import so.contacts.hub.msgcenter.MessageCenterItem;

/**
 * A tap on a business of the settings screen turns its reminders on or off.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
    final YellowPageMessageCenterSettingActivity activity;

    ItemClickListener(YellowPageMessageCenterSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MessageCenterItem item = activity.items.get(position);
        item.setEnable(!item.getEnable());
        activity.adapter.notifyDataSetChanged();
    }
}
