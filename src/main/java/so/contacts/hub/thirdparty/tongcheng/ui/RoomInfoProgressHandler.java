/*
 * Shows and hides the room info activity's progress dialog in response to handler messages.
 * Message 0 shows it, creating it with its loading message on first use and reusing it afterwards;
 * message 1 dismisses it if it is showing. Other codes are ignored.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.R;
import so.contacts.hub.widget.ProgressDialog;

class RoomInfoProgressHandler extends Handler {
    final YellowPageHotelRoomInfoActivity activity;

    RoomInfoProgressHandler(YellowPageHotelRoomInfoActivity yellowpagehotelroominfoactivity) {
        super();
        activity = yellowpagehotelroominfoactivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                if (activity.progressDialog == null) {
                    activity.progressDialog = new ProgressDialog(activity);
                    activity.progressDialog.setMessage(activity.getString(R.string.tc_house_info_zxhq));
                }
                activity.progressDialog.show();
                break;

            case 1:
                // These checks make a dismiss that comes before any show, or a repeated dismiss,
                // do nothing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                break;
        }
    }
}
