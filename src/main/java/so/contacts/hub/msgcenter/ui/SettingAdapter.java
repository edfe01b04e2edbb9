/*
 * Feeds the settings list from the activity's items list, reading it live on every call rather
 * than keeping a copy. Each row is built from the item's logo, title, config view and enabled
 * flag.
 */
package so.contacts.hub.msgcenter.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.msgcenter.MessageCenterItem;

/**
 * One row per business of the settings screen: its logo, name and reminder description, and
 * whether its reminders are on.
 */
class SettingAdapter extends BaseAdapter {
    /**
     * The activity owns the items, so a change to activity.items shows once the adapter is told
     * the data changed.
     */
    final YellowPageMessageCenterSettingActivity activity;
    final Context context;

    SettingAdapter(YellowPageMessageCenterSettingActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.items.size();
    }

    @Override
    public MessageCenterItem getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so the config view
        // added below always goes into an empty FrameLayout.
        View row = View.inflate(activity, R.layout.message_center_setting_item, null);
        MessageCenterItem item = getItem(position);
        // Zero means no resource, so an item without a logo or title keeps what the layout itself
        // shows.
        if (item.getLogoId() != 0) {
            ((ImageView) row.findViewById(R.id.msg_setting_logo)).setImageResource(item.getLogoId());
        }
        if (item.getTitle() != 0) {
            ((TextView) row.findViewById(R.id.msg_setting_title)).setText(item.getTitle());
        }
        ((FrameLayout) row.findViewById(R.id.msg_setting_config)).addView(item.getConfigView(activity));
        ((CheckBox) row.findViewById(R.id.msg_setting_check)).setChecked(item.getEnable());
        return row;
    }
}
