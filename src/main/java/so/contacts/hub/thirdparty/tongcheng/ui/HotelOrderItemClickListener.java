/*
 * Applies a choice from the order form's popups, then closes the popup. mSelectType 1 sets the
 * room count and recomputes the total as room price times count; 2 sets the arrival time. Both
 * refresh the order info.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import so.contacts.hub.R;

class HotelOrderItemClickListener implements OnItemClickListener {
    final YellowPageHotelOrderActivity activity;

    HotelOrderItemClickListener(YellowPageHotelOrderActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.mSelectType == 1) {
            // Ignores positions outside mRoomCounts; the popup is still dismissed below.
            if (position < activity.mRoomCounts.length) {
                activity.mRoomIndex = position;
                activity.mRoomCountText.setText(activity.getString(R.string.hotel_order_room_count,
                        Integer.valueOf(activity.mRoomCounts[activity.mRoomIndex])));

                // mRoomCounts holds numbers as strings: with a count of "2" and a room price of
                // 300, the total becomes 600.
                activity.mTotalPrice = activity.mRoomPrice * Integer.valueOf(activity.mRoomCounts[activity.mRoomIndex]);
                activity.mTotalPriceText.setText(activity.getString(R.string.hotel_order_price,
                        activity.mTotalPrice));

                activity.refreshOrderInfo();
            }

        } else if (activity.mSelectType == 2) {
            // Bounds are checked on mArriveTimeValues but the label comes from mArriveTimeItems,
            // so both arrays must be index-aligned and of equal length.
            if (position < activity.mArriveTimeValues.length) {
                activity.mArriveTimeIndex = position;
                activity.mArriveTimeText.setText(activity.mArriveTimeItems[activity.mArriveTimeIndex]);
                activity.refreshOrderInfo();
            }
        }

        if (activity.mPopupWindow != null) {
            activity.mPopupWindow.dismiss();
        }
    }
}
