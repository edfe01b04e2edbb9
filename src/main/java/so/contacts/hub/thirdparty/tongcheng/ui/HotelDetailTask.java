/*
 * Fetches one hotel's details from the Tongcheng API off the main thread and copies them into
 * fields of the hotel detail activity. doInBackground builds a request from activity.hotelId,
 * posts it to the hotel detail service and hands the typed response to onPostExecute.
 * onPostExecute writes photo, name, address, mark number and star name into the activity, then
 * calls showHotelDetail(true). When showProgress is set, message 8198 goes to the activity's
 * handler before the request and 8199 after it, whether or not the request succeeded.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.AsyncTask;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_HotelInfo;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelInfo;
import so.contacts.hub.util.CommonUtils;

class HotelDetailTask extends AsyncTask {
    final YellowPageHotelDetailActivity activity;

    HotelDetailTask(YellowPageHotelDetailActivity yellowpagehoteldetailactivity) {
        super();
        activity = yellowpagehoteldetailactivity;
    }

    protected TC_Response_HotelInfo requestHotelDetail(Void avoid[]) {
        TC_Request_HotelInfo tc_request_hotelinfo = new TC_Request_HotelInfo();
        tc_request_hotelinfo.setHotelId(activity.hotelId);
        String s = tc_request_hotelinfo.getBody();
        String s1 = TongchengApiNames.getServiceName("GetHotelDetail");
        TCRequestData tcrequestdata = new TCRequestData(s1, s);
        Object obj = TongchengHttpClient.postRequest(TongchengConfig.baseUrl, tcrequestdata
                .getReqeustData(), TC_Response_HotelInfo.class);
        // A null result from postRequest is passed on as null, which applyHotelDetail reports with
        // the error toast.
        if (obj == null)
            return null;
        else
            return (TC_Response_HotelInfo) obj;
    }

    /**
     * The after-request message is sent first, so it still goes out when a null response or
     * missing hotel info ends the method early with an error toast.
     */
    protected void applyHotelDetail(TC_Response_HotelInfo tc_response_hotelinfo) {
        super.onPostExecute(tc_response_hotelinfo);
        if (activity.showProgress)
            activity.handler.sendEmptyMessage(8199);
        if (tc_response_hotelinfo == null) {
            CommonUtils.showToast(activity, R.string.msg_request_hotel_detail_error, false);
            return;
        }
        // hotelInfo is assigned even when the response carries none, so a failed parse clears any
        // earlier value on the activity.
        activity.hotelInfo = tc_response_hotelinfo.getHotelInfo();
        if (activity.hotelInfo == null) {
            CommonUtils.showToast(activity, R.string.msg_request_hotel_detail_error, false);
            return;
        } else {
            activity.photoUrl = activity.hotelInfo.getImg();
            activity.hotelName = activity.hotelInfo.getHotelName();
            activity.hotelAddress = activity.hotelInfo.getAddress();
            activity.markNum = activity.hotelInfo.getMarkNum();
            activity.starRatedName = activity.hotelInfo.getStarRatedName();
            activity.showHotelDetail(true);
            return;
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return requestHotelDetail((Void[]) (Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyHotelDetail((TC_Response_HotelInfo) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (activity.showProgress)
            activity.handler.sendEmptyMessage(8198);
    }
}
