/*
 * Fetches traffic information for the hotel shown by the hotel info activity and formats it into
 * the activity's trafficText. doInBackground returns null without sending a request when
 * activity.hotelInfo is not yet set; otherwise it posts the hotel's id to the traffic info
 * service. onPostExecute rebuilds trafficText from scratch, one paragraph per location. It pushes
 * the text into trafficView only when the activity's viewMode is the traffic info mode.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_HotelInfo;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelTrafficInfo;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_TrafficInfoBean;

class HotelTrafficTask extends AsyncTask {
    final YellowPageHotelInfoActivity activity;

    HotelTrafficTask(YellowPageHotelInfoActivity yellowpagehotelinfoactivity) {
        super();
        activity = yellowpagehotelinfoactivity;
    }

    protected TC_Response_HotelTrafficInfo requestTrafficInfo(Void avoid[]) {
        if (activity.hotelInfo == null) {
            return null;
        } else {
            TC_Request_HotelInfo tc_request_hotelinfo = new TC_Request_HotelInfo();
            tc_request_hotelinfo.setHotelId(activity.hotelInfo.getHotelId());
            String s = tc_request_hotelinfo.getBody();
            String s1 = TongchengApiNames.getServiceName("GetHotelTrafficInfo");
            TCRequestData tcrequestdata = new TCRequestData(s1, s);
            Object obj = TongchengHttpClient.postRequest(TongchengConfig.baseUrl, tcrequestdata
                    .getReqeustData(), TC_Response_HotelTrafficInfo.class);
            if (obj == null)
                return null;
            else
                return (TC_Response_HotelTrafficInfo) obj;
        }
    }

    protected void applyTrafficInfo(TC_Response_HotelTrafficInfo tc_response_hoteltrafficinfo) {
        super.onPostExecute(tc_response_hoteltrafficinfo);
        if (tc_response_hoteltrafficinfo != null) {
            List<TC_TrafficInfoBean> list = tc_response_hoteltrafficinfo.getTrafficInfoList();
            if (list != null && list.size() > 0) {
                // The text is reset only when the response has at least one entry, so a null
                // response or an empty list keeps any earlier text.
                activity.trafficText = "";
                for (Iterator<TC_TrafficInfoBean> iterator = list.iterator(); iterator.hasNext(); ) {
                    TC_TrafficInfoBean tc_trafficinfobean = iterator.next();
                    // setScale(2, 4) rounds with mode 4, ROUND_HALF_UP, so a distance of 1.2345
                    // becomes 1.23 and 1.236 becomes 1.24 before the float conversion.
                    float f = (new BigDecimal(tc_trafficinfobean.getDistance())).
                            setScale(2, 4).floatValue();
                    String s;
                    // Locations with no arrival way use the shorter template, which takes only the
                    // name and the distance.
                    if (TextUtils.isEmpty(tc_trafficinfobean.getArrivalWay()))
                        s = activity.getResources().getString(R.string.hotel_traffic_tip_no_way,
                                new Object[]{
                                        tc_trafficinfobean.getLocationName(), Float.valueOf(f)
                                });
                    else
                        s = activity.getResources().getString(R.string.hotel_traffic_tip, new Object[]{
                                tc_trafficinfobean.getLocationName(), Float.valueOf(f),
                                tc_trafficinfobean.getArrivalWay()
                        });
                    // Each entry is followed by a blank line, so the finished text also ends with
                    // one.
                    activity.trafficText = (new StringBuilder())
                            .append(activity.trafficText).append(s).append("\n\n").toString();
                }

                // In any other view mode the text is only stored in trafficText.
                if (activity.viewMode == R.id.treate_mode_traffic_info)
                    activity.trafficView.setText(activity.trafficText);
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return requestTrafficInfo((Void[]) (Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyTrafficInfo((TC_Response_HotelTrafficInfo) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
