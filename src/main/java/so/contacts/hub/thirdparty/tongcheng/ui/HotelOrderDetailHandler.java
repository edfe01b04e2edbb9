/*
 * Serves the order-detail screen's message codes: 8193 shows a progress dialog, 8194 dismisses it
 * if it is showing, and 8195 shows a load-failure toast. OrderDetailTask and CancelOrderTask send
 * these codes around their requests.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.R;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.widget.ProgressDialog;

class HotelOrderDetailHandler extends Handler {
    final YellowPageHotelOrderDetailActivity activity;

    HotelOrderDetailHandler(YellowPageHotelOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 8193:
            // The dialog is created once, on first use, and kept on the activity, so later 8193
            // messages reuse it.
            if (activity.mProgressDialog == null) {
                activity.mProgressDialog = new ProgressDialog(activity);
                activity.mProgressDialog.setMessage(activity.getString(R.string.hotel_order_detail_loading));

            }
            activity.mProgressDialog.show();
            break;
        case 8194:
            // Guarded so that an 8194 without a prior 8193 does nothing.
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing())
                activity.mProgressDialog.dismiss();
            break;
        case 8195:
            CommonUtils.showToast(activity, R.string.hotel_order_detail_failed, false);
            break;

        }
    }

}
