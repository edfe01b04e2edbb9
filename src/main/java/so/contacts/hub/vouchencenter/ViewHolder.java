/*
 * Caches one voucher row's child views so getView can rebind a recycled row without repeated
 * findViewById calls.
 */
package so.contacts.hub.vouchencenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    public View rowView;
    ImageView coverImage;
    TextView titleView;
    TextView descView;
    TextView priceView;
    TextView actionText;
    TextView tagView;
}
