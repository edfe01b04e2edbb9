/*
 * Runs one hotel search for the list screen. The constructor copies the activity's filter state
 * into a request, and doInBackground posts it. onPostExecute appends the results to the activity's
 * hotel list and signals its handler. Filter changes made after construction do not affect a
 * running search.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_HotelBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_HotelList;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelList;

/**
 * Searches the hotels of the list screen's city with its chosen filters; index 0 of a filter means
 * none. The request is built when the task is made, on the UI thread.
 */
class HotelListTask extends AsyncTask<Void, Void, TC_Response_HotelList> {
    final YellowPageHotelListActivity activity;
    private final TC_Request_HotelList request = new TC_Request_HotelList();

    HotelListTask(YellowPageHotelListActivity activity) {
        super();
        this.activity = activity;
        request.setCityId(activity.mCityId);
        // Index 0 is the "any county" slot, whose id is only a placeholder, so it is never sent;
        // index 2 sends String.valueOf(mCountyIds.get(2)).
        if (activity.mLocationIndex > 0) {
            request.setCountyId(String.valueOf(activity.mCountyIds.get(activity.mLocationIndex)));
        }
        if (activity.mTypeIndex > 0) {
            request.setStarRatedId(activity.mTypeIds[activity.mTypeIndex]);
        }
        if (activity.mPriceIndex > 0) {
            request.setPriceRange(activity.mPriceLevels[activity.mPriceIndex]);
        }
        // The order filter has no "none" case: index 0 still sends mSortTypes[0].
        request.setSortType(activity.mSortTypes[activity.mBrandIndex]);
        // The position is the one read in the activity's onCreate; it is sent even when it is 0.0.
        request.setLatitude(activity.mLatitude);
        request.setLongitude(activity.mLongitude);
    }

    protected TC_Response_HotelList doInBackground(Void... params) {
        String serviceName = TongchengApiNames.getServiceName("GetHotelList");
        String requestData = new TCRequestData(serviceName, request.getBody()).getReqeustData();
        return TongchengHttpClient.postRequest(TongchengConfig.baseUrl, requestData,
                TC_Response_HotelList.class);
    }

    /**
     * 8197 on failure, 631 when no hotel matches, else the hotels are added and 8193 shows them.
     */
    protected void onPostExecute(TC_Response_HotelList result) {
        // Both failure paths send 8195 first; the success path never sends it.
        if (result == null) {
            activity.mHandler.sendEmptyMessage(8195);
            activity.mHandler.sendEmptyMessage(8197);
            return;
        }
        List<TC_HotelBean> hotels = result.getHotelList();
        if (hotels == null || hotels.size() == 0) {
            activity.mHandler.sendEmptyMessage(8195);
            activity.mHandler.sendEmptyMessage(631);
        } else {
            // Appends rather than replaces. reloadHotelList clears the list before starting a
            // task, and a cancelled task never reaches this method.
            activity.mHotelList.addAll(hotels);
            activity.mHandler.sendEmptyMessage(8193);
        }
    }
}
