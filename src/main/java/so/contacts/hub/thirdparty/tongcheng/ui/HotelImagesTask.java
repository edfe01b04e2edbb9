/*
 * Loads the hotel's image list off the main thread and feeds the resulting URLs to the detail
 * activity's pager adapter. doInBackground asks the API for page 1 with up to 100 images for
 * activity.hotelId. onPostExecute joins the response's base URL with each image path, swaps the
 * size marker for the larger one, and refreshes both the adapter and the page indicator. A null
 * response leaves the pager untouched.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_HotelImageBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_HotelImages;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelImages;

class HotelImagesTask extends AsyncTask {
    final YellowPageHotelDetailActivity activity;

    HotelImagesTask(YellowPageHotelDetailActivity yellowpagehoteldetailactivity) {
        super();
        activity = yellowpagehoteldetailactivity;
    }

    protected TC_Response_HotelImages requestHotelImages(Void avoid[]) {
        TC_Request_HotelImages tc_request_hotelimages = new TC_Request_HotelImages();
        tc_request_hotelimages.setHotelId(activity.hotelId);
        tc_request_hotelimages.setPage(1);
        // Only the first page is requested, so images past the hundredth are not fetched.
        tc_request_hotelimages.setPageSize(100);
        String s = tc_request_hotelimages.getBody();
        String s1 = TongchengApiNames.getServiceName("GetHotelImageList");
        TCRequestData tcrequestdata = new TCRequestData(s1, s);
        Object obj = TongchengHttpClient.postRequest(TongchengConfig.baseUrl, tcrequestdata
                .getReqeustData(), TC_Response_HotelImages.class);
        if (obj == null)
            return null;
        else
            return (TC_Response_HotelImages) obj;
    }

    protected void applyHotelImages(TC_Response_HotelImages tc_response_hotelimages) {
        super.onPostExecute(tc_response_hotelimages);
        if (tc_response_hotelimages != null) {
            List<TC_HotelImageBean> list = tc_response_hotelimages.getHotelImageList();
            String s = tc_response_hotelimages.getImageBaseUrl();
            // A missing or empty image list still yields an empty list, which is pushed to the
            // adapter so the indicator shows zero images.
            ArrayList<String> arraylist = new ArrayList<String>();
            if (list != null && list.size() > 0) {
                // The loop's update clause runs after each body, so each bean is read by the body
                // and then appended. With base URL b and path p/240x180.jpg the entry becomes b +
                // p/400x300.jpg; the replace acts on every 240x180 in the joined string, base
                // included.
                TC_HotelImageBean tc_hotelimagebean;
                // Swap the thumbnail size in the URL for the larger image
                for (Iterator<TC_HotelImageBean> iterator = list.iterator(); iterator.hasNext(); arraylist
                        .add((s + tc_hotelimagebean.getImageUrl()).replace("240x180", "400x300"))) {
                    tc_hotelimagebean = iterator.next();
                }

            }
            // The indicator reuses currentPage as last set by page selection; this method does not
            // reset it.
            if (activity.imagePagerAdapter != null) {
                activity.imagePagerAdapter.setImageUrls(arraylist);
                activity.pageIndicator
                        .setText(activity.getResources().getString(
                                R.string.hotel_detail_page_tip, new Object[]{
                                        Integer.valueOf(activity.currentPage),
                                        Integer.valueOf(activity.imagePagerAdapter.getCount())
                                }));
            }
        }
    }

    @Override
    protected Object doInBackground(Object aobj[]) {
        return requestHotelImages((Void[]) (Void[]) aobj);
    }

    @Override
    protected void onPostExecute(Object obj) {
        applyHotelImages((TC_Response_HotelImages) obj);
    }
}
