/*
 * Click handler for one room's booking button. It passes the row position, fixed at creation, to
 * the adapter's RoomBookListener and then logs the cnt_hotel_roombook analytics event.
 */
package so.contacts.hub.adapter;

import android.view.View;

import so.contacts.hub.util.AnalyticsUtil;

// 预定按钮被点
class RoomBookClickListener implements View.OnClickListener
{
    private final int position;
    final HotelRoomAdapter adapter;
    
    RoomBookClickListener(HotelRoomAdapter catl, int pos)
    {
        adapter = catl;
        position = pos;
    }

    @Override
    public void onClick(View arg0)
    {
        adapter.bookListener.onRoomBookBtnClick(position);
        AnalyticsUtil.onEvent(arg0.getContext(), "cnt_hotel_roombook");
    }
}
