/*
 * Fetches the districts of the activity's city in the background and loads them into the hotel
 * list screen's county filter. doInBackground posts a GetCountyListByCityId request for mCityId.
 * onPostExecute rebuilds the activity's parallel mCountyIds and mCountyNames lists. The lists
 * change only when the response carries at least one county, so a failed or empty response keeps
 * whatever the lists held before.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_CountyBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_CountyList;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_CountyList;
import so.contacts.hub.util.DebugLog;

class CountyListTask extends AsyncTask<Void, Void, TC_Response_CountyList> {
    final YellowPageHotelListActivity activity;

    CountyListTask(YellowPageHotelListActivity activity) {
        super();
        this.activity = activity;
    }

    private TC_Response_CountyList queryCountyList(Void... params) {
        TC_Request_CountyList request_p = new TC_Request_CountyList();
        // mCityId must be set before execute, since it is read here on the worker thread.
        request_p.setCityId(activity.mCityId);
        String msg = request_p.getBody();
        String serviceName = TongchengApiNames.getServiceName("GetCountyListByCityId");
        String url = TongchengConfig.COUNTY_URL;
        String requestData = new TCRequestData(serviceName, msg).getReqeustData();
        TC_Response_CountyList response = TongchengHttpClient
                .postRequest(url, requestData, TC_Response_CountyList.class);
        if (null != response)
            return response;
        else
            return null;
    }

    protected TC_Response_CountyList doInBackground(Void... params) {
        return queryCountyList(params);
    }

    private void handleCountyList(TC_Response_CountyList result) {
        super.onPostExecute(result);
        if (result != null) {
            List<TC_CountyBean> resultCountyList = result.getCountyList();
            DebugLog.logDebug("YellowPageHotelListActivity",
                    "QueryCountyTask result countyList = " + resultCountyList);
            // Clearing only inside this check keeps the old filter entries on an empty result
            // instead of leaving the filter with none.
            if (null != resultCountyList && resultCountyList.size() > 0) {
                activity.mCountyIds.clear();
                activity.mCountyNames.clear();
                // Index 0 of both lists is the "any county" entry with id 0, so county k from the
                // response sits at index k+1. With three counties, both lists end up with four
                // entries.
                activity.mCountyNames.add(activity.getString(R.string.hotel_filter_any_county));
                activity.mCountyIds.add(0);
                // Ids and names are appended in the same order to keep the two lists
                // index-aligned.
                for (TC_CountyBean county : resultCountyList) {
                    activity.mCountyIds.add(county.getId());
                    activity.mCountyNames.add(county.getName());
                }
            }
        }
    }

    protected void onPostExecute(TC_Response_CountyList result) {
        handleCountyList(result);
    }

}
