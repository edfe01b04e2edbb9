/*
 * Plain holder of a room row's child views; it has no logic, so the code that builds the row sets
 * every field.
 */
package so.contacts.hub.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one HotelRoomAdapter row.
 */
class RoomViewHolder {
    ImageView image;
    TextView title;
    TextView nowPrice;
    TextView bookButton;
    TextView afterPrice;
    TextView priceDeposit;
    TextView bedType;
    TextView breakfastCount;
}
