/*
 * Holds one voucher row's root, icon, title and status views so recycled rows skip lookups.
 */
package so.contacts.hub.voucher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    View rootView;
    ImageView iconView;
    TextView titleView;
    TextView statusView;
}
