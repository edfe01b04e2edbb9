/*
 * Forwards a click on any view it is attached to as an empty message with what code 8193 to the
 * hotel detail activity's handler.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.view.View;

class HotelDetailClickListener implements android.view.View.OnClickListener {
    final YellowPageHotelDetailActivity activity;

    HotelDetailClickListener(YellowPageHotelDetailActivity yellowpagehoteldetailactivity) {
        activity = yellowpagehoteldetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.handler.sendEmptyMessage(8193);
    }
}
