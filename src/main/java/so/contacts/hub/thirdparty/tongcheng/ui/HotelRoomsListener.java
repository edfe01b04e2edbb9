/*
 * Callback pair for a hotel rooms request: onPreExecute runs before it starts, and onPostExecute
 * gets its response, which implementations check for null.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_HotelRoomsWithPolicy;

public interface HotelRoomsListener {

    void onPostExecute(TC_Response_HotelRoomsWithPolicy paramTC_Response_HotelRoomsWithPolicy);

    void onPreExecute();
}
