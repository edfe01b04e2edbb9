/*
 * Routes messages to UI updates on the taxi home activity. Message 1 shows a toast from a string
 * resource id in arg1. Message 2 shows a toast from a String in obj. Message 3 sets the notice
 * text and toggles its visibility. Any other code is ignored.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.util.ToastUtil;

class HomeMessageHandler extends Handler {
    final TaxiHomeActivity activity;

    HomeMessageHandler(TaxiHomeActivity taxiHomeActivity) {
        this.activity = taxiHomeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            String text;
            TextView new_notice;
            switch (msg.what) {
                case 1:
                    ToastUtil.showToast(this.activity, msg.arg1);
                    return;
                case 2:
                    ToastUtil.showToast(this.activity, (String) msg.obj);
                    return;
                case 3:
                    text = (String) msg.obj;
                    new_notice = (TextView) this.activity.findViewById(R.id.new_notice);
                    // A null text leaves the notice unchanged. An empty string sets GONE (8), and
                    // any other text sets VISIBLE (0), so clearing the notice also hides it.
                    if (text != null) {
                        new_notice.setText(text);
                        if (text.equals("")) {
                            new_notice.setVisibility(8);
                            return;
                        } else {
                            new_notice.setVisibility(0);
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
