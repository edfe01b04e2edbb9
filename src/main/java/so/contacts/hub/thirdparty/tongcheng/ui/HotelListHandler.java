/*
 * Runs on the hotel list screen's thread and turns message codes into changes to the list, the
 * empty-state layout and the loading dialog. 626 reports a missing network, 631 an empty result
 * and 8197 a load failure. 8194 shows the list and the loading dialog; 8193 fills the adapter when
 * hotels exist and then posts 8195, which dismisses the dialog.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.util.CommonUtils;

class HotelListHandler extends Handler {
    final YellowPageHotelListActivity activity;

    HotelListHandler(YellowPageHotelListActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 626:
            // 当前网络没有连接
            activity.mHandler.removeMessages(626);
            CommonUtils.showToast(activity, R.string.feedback_no_network, false);
            break;
        case 631:
            // With nothing on screen, the empty layout replaces the list; when hotels already
            // show, only a toast is raised so the loaded items stay visible.
            if (activity.mHotelList.size() == 0){
                activity.mHotelListView.setVisibility(View.GONE);
                activity.mEmptyLayout.setVisibility(View.VISIBLE);
                activity.mEmptyText.setText(R.string.hotel_list_empty);
            } else {
                CommonUtils.showToast(activity, R.string.hotel_list_empty, false);
            }
            break;
        case 8193:
            if (activity.mHotelList != null && activity.mHotelList.size() > 0) {
                // 8195 is queued, so the adapter update below runs before the dialog is dismissed.
                activity.mHandler.sendEmptyMessage(8195);

                activity.mHotelAdapter.setHotels(activity.mHotelList);
            } 
            break;
        case 8194:
            activity.mHotelListView.setVisibility(View.VISIBLE);
            activity.mEmptyLayout.setVisibility(View.GONE);
            activity.showLoadingDialog(false);
            break;
        case 8195:
            activity.dismissLoadingDialog();
            break;
        case 8197:
            // Same split as the empty case: a retry message on an empty screen, a toast otherwise.
            if (activity.mHotelList.size() == 0){
                activity.mHotelListView.setVisibility(View.GONE);
                activity.mEmptyLayout.setVisibility(View.VISIBLE);
                activity.mEmptyText.setText(R.string.hotel_list_load_failed_retry);
            } else {
                CommonUtils.showToast(activity, R.string.hotel_list_load_failed, false);
            }
            break;
        }

    }
}
