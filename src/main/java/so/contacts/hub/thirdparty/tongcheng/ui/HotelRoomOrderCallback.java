/*
 * Turns a room-with-price-policy response into a launch of the hotel order screen for the room
 * info activity. onPreExecute sends 0 to the activity's handler, which shows a progress dialog,
 * and onPostExecute sends 1 to dismiss it before anything else. Only the first entry of the
 * display room list is used. A null response, a missing or empty list, or a null first entry each
 * end in the same error toast without starting anything.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.content.Intent;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelRoomsWithPolicy;
import so.contacts.hub.util.CommonUtils;

class HotelRoomOrderCallback implements HotelRoomsListener {
    final YellowPageHotelRoomInfoActivity activity;

    HotelRoomOrderCallback(YellowPageHotelRoomInfoActivity yellowpagehotelroominfoactivity) {
        activity = yellowpagehotelroominfoactivity;
    }

    @Override
    public void onPostExecute(TC_Response_HotelRoomsWithPolicy tc_response_hotelroomswithpolicy) {
        // Dismissing first keeps the dialog from staying up after any of the early returns below.
        activity.handler.sendEmptyMessage(1);
        if (tc_response_hotelroomswithpolicy == null) {
            CommonUtils.showToast(activity, R.string.msg_error_data_null, false);
            return;
        }
        List<TCHotelRoomWithPricePolicyBean> list = tc_response_hotelroomswithpolicy
                .getDisplayHotelRoomList();
        if (list == null || list.isEmpty()) {
            CommonUtils.showToast(activity, R.string.msg_error_data_null, false);
            return;
        }
        TCHotelRoomWithPricePolicyBean tchotelroomwithpricepolicybean = (TCHotelRoomWithPricePolicyBean) list
                .get(0);
        if (tchotelroomwithpricepolicybean == null) {
            CommonUtils.showToast(activity, R.string.msg_error_data_null, false);
            return;
        } else {
            // The order screen gets hotel and stay details from this activity's fields, and room,
            // policy, price, guarantee and overtime values from the chosen room bean, each under
            // the string key given here.
            Intent intent = new Intent(activity, YellowPageHotelOrderActivity.class);
            intent.putExtra("CityName", activity.cityName);
            intent.putExtra("HotelId", activity.hotelId);
            intent.putExtra("HotelName", activity.hotelName);
            intent.putExtra("HotelImg", tchotelroomwithpricepolicybean.getPhotoUrl());
            intent.putExtra("HotelAddress", activity.hotelAddress);
            intent.putExtra("HotelRoomName", tchotelroomwithpricepolicybean.getRoomName());
            intent.putExtra("RoomTypeId", tchotelroomwithpricepolicybean.getRoomTypeId());
            intent.putExtra("PolicyId", tchotelroomwithpricepolicybean.getPolicyId());
            intent.putExtra("DaysAmountPrice", tchotelroomwithpricepolicybean
                    .getRoomAdviceAmount());
            intent.putExtra("AvgAmount", tchotelroomwithpricepolicybean.getAvgAmount());
            intent.putExtra("DanbaoType", tchotelroomwithpricepolicybean.getDanBaoType());
            intent.putExtra("GuaranteeType", tchotelroomwithpricepolicybean.getGuaranteeType());
            intent.putExtra("OverTime", tchotelroomwithpricepolicybean.getOverTime());
            intent.putExtra("ComeDate", activity.comeDate);
            intent.putExtra("LeaveDate", activity.leaveDate);
            activity.startActivity(intent);
            return;
        }
    }

    @Override
    public void onPreExecute() {
        activity.handler.sendEmptyMessage(0);
    }
}
