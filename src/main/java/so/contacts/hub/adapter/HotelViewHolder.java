/*
 * Plain holder of one row's child views; it has no logic, so the code that builds the row sets
 * every field.
 */
package so.contacts.hub.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one HotelAdapter row.
 */
class HotelViewHolder {
    ImageView image;
    TextView title;
    TextView afterPrice;
    TextView bonus;
    TextView nowPrice;
    TextView markScore;
    TextView rank;
    TextView businessArea;
    TextView distance;
    View lastDivider;
}
