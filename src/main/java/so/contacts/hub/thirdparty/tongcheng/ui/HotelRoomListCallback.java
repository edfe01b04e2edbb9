/*
 * Reacts to a room list request for the hotel detail screen, reaching the activity through the
 * holder. Before the request it sends 8198 to the activity's handler. Afterwards it sends 8199,
 * then either shows the no-rooms toast for a null response or a missing or empty list, or stores
 * the list on the activity, swaps the loading layout for the content layout and sends 8194.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelRoomsWithPolicy;
import so.contacts.hub.util.CommonUtils;

class HotelRoomListCallback implements HotelRoomsListener {
    final HotelDetailHandler holder;

    HotelRoomListCallback(HotelDetailHandler hoteldetailhandler) {
        holder = hoteldetailhandler;
    }

    @Override
    public void onPostExecute(TC_Response_HotelRoomsWithPolicy tc_response_hotelroomswithpolicy) {
        holder.activity.handler.sendEmptyMessage(8199);
        if (tc_response_hotelroomswithpolicy == null) {
            CommonUtils.showToast(holder.activity, R.string.hotel_rooms_none, false);
            return;
        }
        holder.activity.roomList = tc_response_hotelroomswithpolicy
                .getDisplayHotelRoomList();
        if (holder.activity.roomList == null || holder.activity.roomList.size() == 0) {
            CommonUtils.showToast(holder.activity, R.string.hotel_rooms_none, false);
            return;
        } else {
            // 8 and 0 are View.GONE and View.VISIBLE.
            holder.activity.loadingLayout.setVisibility(8);
            holder.activity.contentLayout.setVisibility(0);
            holder.activity.handler.sendEmptyMessage(8194);
            return;
        }
    }

    @Override
    public void onPreExecute() {
        holder.activity.handler.sendEmptyMessage(8198);
    }
}
