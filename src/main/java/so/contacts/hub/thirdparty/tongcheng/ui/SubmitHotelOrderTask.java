/*
 * Submits a hotel booking from the order form in the background and routes the outcome.
 * onPreExecute sends 8193 for the submitting dialog. doInBackground builds a SubmitHotelOrder
 * request from the activity's hotel, room, date, room count, arrival time and contact fields, and
 * posts it. The result handling sends 8194, then either toasts the service's description or opens
 * YellowPageHotelOrderResultActivity with the order data. The activity's fields, including
 * mRoomIndex and mArriveTimeIndex, must be valid before execute because they are read on the
 * worker thread.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.List;

import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_HotelSameOrderBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_SubmitHotelOrder;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_SubmitHotelOrder;
import so.contacts.hub.util.DebugLog;

class SubmitHotelOrderTask extends AsyncTask<Void, Void, TC_Response_SubmitHotelOrder> {
    final YellowPageHotelOrderActivity activity;

    SubmitHotelOrderTask(YellowPageHotelOrderActivity activity) {
        super();
        this.activity = activity;
    }

    private TC_Response_SubmitHotelOrder submitOrder(Void... params) {
        TC_Request_SubmitHotelOrder request_p = new TC_Request_SubmitHotelOrder();
        request_p.setHotelId(activity.mHotelId);
        request_p.setRoomTypeId(activity.mRoomTypeId);
        request_p.setPolicyId(activity.mPolicyId);
        request_p.setDaysAmountPrice(activity.mDaysAmountPrice);
        request_p.setComeDate(activity.mComeDate);
        request_p.setLeaveDate(activity.mLeaveDate);
        // The room count is parsed from the string at mRoomIndex, so a non-numeric entry throws
        // NumberFormatException here.
        request_p.setRooms(Integer.valueOf(activity.mRoomCounts[activity.mRoomIndex]));
        request_p.setArriveTime(activity.mArriveTimeValues[activity.mArriveTimeIndex]);
        // The total is price times rooms, the same product HotelOrderItemClickListener shows on
        // the form. A price of 300 with "2" rooms sends the string form of 600.
        request_p.setTotalAmountPrice(String.valueOf(activity.mRoomPrice
                * Integer.valueOf(activity.mRoomCounts[activity.mRoomIndex])));
        request_p.setContactName(activity.mContactName);
        request_p.setContactMobile(activity.mContactMobile);
        // Guest name and mobile repeat the contact's, so the booking is made for the contact
        // person.
        request_p.setGuestName(activity.mContactName);
        request_p.setGuestMobile(activity.mContactMobile);
        request_p.setOrderIP("192.168.1.108");
        request_p.setIsReturnOrderInfo(1);
        String msg = request_p.getBody();
        String serviceName = TongchengApiNames
                .getServiceName("SubmitHotelOrder");
        String url = TongchengConfig.ORDER_URL;
        String requestData = new TCRequestData(serviceName, msg).getReqeustData();
        TC_Response_SubmitHotelOrder response = TongchengHttpClient.postRequest(url, requestData,
                TC_Response_SubmitHotelOrder.class);
        if (null != response)
            return response;
        else
            return null;
    }

    protected TC_Response_SubmitHotelOrder doInBackground(Void... params) {
        return submitOrder(params);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.mHandler.sendEmptyMessage(8193);
    }

    private void handleSubmitResult(TC_Response_SubmitHotelOrder result) {
        // Sent first, so the dialog closes whatever the result.
        activity.mHandler.sendEmptyMessage(8194);

        // 信息处理
        if (result != null) {
            String resultType = result.getRspType();
            String resultInfo = result.getRspDesc();
            String orderId = "";
            double totalAmount = 0;
            // rspType "0" takes the serial id and amount from the hotel order. "1" takes the first
            // same-order entry's order id and amount. Any other type leaves orderId empty.
            if ("0".equals(resultType)) {
                if (result.getHotelorder() != null) {
                    orderId = result.getHotelorder().getSerialId();
                    totalAmount = result.getHotelorder().getAmount();
                }
            } else if ("1".equals(resultType)) {
                if (result.getSameOrderInfoList() != null
                        && result.getSameOrderInfoList().size() > 0) {
                    List<TC_HotelSameOrderBean> resultSuccessOrders = result
                            .getSameOrderInfoList();
                    if (resultSuccessOrders != null && resultSuccessOrders.size() > 0) {
                        // For rspType "1" with two same-order entries, the first entry's order id
                        // and amount are used.
                        orderId = resultSuccessOrders.get(0).getTcOrder();
                        totalAmount = resultSuccessOrders.get(0).getAmount();
                    }
                }
            }

            // An empty orderId, whether from an unexpected rspType or missing order data, shows
            // rspDesc as a toast and keeps the user on the form.
            if (TextUtils.isEmpty(orderId)) {
                DebugLog.logInfo("YellowPageHotelOrderActivity", "getHortelOrder resultType: "
                        + resultType + " , error.");
                Toast.makeText(activity, resultInfo, Toast.LENGTH_SHORT).show();
            } else {
                DebugLog.logInfo("YellowPageHotelOrderActivity", "getHortelOrder resultType: "
                        + resultType + " ,serialId: " + orderId);
                Intent intent = new Intent(activity, YellowPageHotelOrderResultActivity.class);
                intent.putExtra("CityName", activity.mCityName);
                // Order_Status carries the raw rspType, which here is "0" or "1", since only those
                // types yield an orderId.
                intent.putExtra("Order_Status", resultType);
                intent.putExtra("Order_SerialId", orderId);
                intent.putExtra("Order_HotelName", activity.mHotelName);
                intent.putExtra("HotelAddress", activity.mHotelAddress);
                intent.putExtra("HotelImg", activity.mHotelImg);
                intent.putExtra("Order_Hotel_InDate", activity.mComeDate);
                intent.putExtra("Order_Hotel_OutDate", activity.mLeaveDate);
                intent.putExtra("Order_Hotel_People", activity.mContactName);
                intent.putExtra("Order_Order_ResultInfo", resultInfo);
                intent.putExtra("Order_TotalAmount", totalAmount);
                intent.putExtra("Order_Mobile", activity.mContactMobile);
                activity.startActivity(intent);
            }
        }
    }

    protected void onPostExecute(TC_Response_SubmitHotelOrder result) {
        handleSubmitResult(result);
    }

}
