/*
 * Turns a click on the cancel-reason list into a cancel request.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class HotelOrderDetailItemClickListener implements OnItemClickListener {
    final YellowPageHotelOrderDetailActivity activity;

    HotelOrderDetailItemClickListener(YellowPageHotelOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of the reasons array are ignored.
        if (position < activity.mCancelReasons.length) {
            // Reason codes are one-based: the first reason (position 0) sends code 1. The code is
            // stored before startCancelOrder so the cancel request carries it.
            activity.mCancelReasonCode = position + 1;
            if (activity.mPopupWindow != null) {
                activity.mPopupWindow.dismiss();
            }
            activity.startCancelOrder();
        }

    }
}
