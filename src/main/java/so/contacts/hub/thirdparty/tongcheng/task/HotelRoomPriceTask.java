/*
 * Runs one room price query off the UI thread. The constructor fills the request on the caller's
 * thread and doInBackground posts it. The listener is told before the post and gets the parsed
 * response after it. The listener must be non-null, since both callbacks call it unconditionally.
 */
package so.contacts.hub.thirdparty.tongcheng.task;

import android.os.AsyncTask;

import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_HotelRooms;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelRoomsWithPolicy;
import so.contacts.hub.thirdparty.tongcheng.ui.HotelRoomsListener;

/**
 * Loads a hotel's rooms with their prices for a stay, or with a room type and policy that one
 * room's current price and status, and hands the response (null on failure) to the listener.
 */
public class HotelRoomPriceTask extends AsyncTask<Void, Void, TC_Response_HotelRoomsWithPolicy> {
    /**
     * Built once per task; an AsyncTask runs only once, so a new query needs a new task.
     */
    private final TC_Request_HotelRooms request = new TC_Request_HotelRooms();
    private final HotelRoomsListener listener;

    public HotelRoomPriceTask(String hotelId, String comeDate, String leaveDate,
            HotelRoomsListener listener) {
        this.listener = listener;
        request.setHotelId(hotelId);
        request.setComeDate(comeDate);
        request.setLeaveDate(leaveDate);
    }

    public HotelRoomPriceTask(String hotelId, String comeDate, String leaveDate, String roomTypeId,
            String policyId, String queryTime, HotelRoomsListener listener) {
        // Sets the shared fields through the other constructor first, then adds the three
        // narrowing fields.
        this(hotelId, comeDate, leaveDate, listener);
        request.setRoomTypeId(roomTypeId);
        request.setPolicyId(policyId);
        request.setQueryTime(queryTime);
    }

    @Override
    protected void onPreExecute() {
        listener.onPreExecute();
    }

    @Override
    protected TC_Response_HotelRoomsWithPolicy doInBackground(Void... params) {
        String serviceName = TongchengApiNames.getServiceName("GetHotelRoomsWithPolicy");
        // TCRequestData wraps the request's elements with the service name before the post.
        String requestData = new TCRequestData(serviceName, request.getBody()).getReqeustData();
        return TongchengHttpClient.postRequest(TongchengConfig.baseUrl, requestData,
                TC_Response_HotelRoomsWithPolicy.class);
    }

    @Override
    protected void onPostExecute(TC_Response_HotelRoomsWithPolicy result) {
        // Runs on the UI thread and is skipped by AsyncTask once the task is cancelled, so a
        // cancelled query never reaches the listener.
        listener.onPostExecute(result);
    }
}
