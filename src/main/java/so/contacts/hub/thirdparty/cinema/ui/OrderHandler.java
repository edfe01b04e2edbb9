/*
 * Handler bound to the order-creation activity. A message with what 2 closes the loading dialog
 * and then applies vouchers; any other message is ignored.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.os.Handler;
import android.os.Message;

class OrderHandler extends Handler {
	final CommticketCreateOrderActivity activity;

	OrderHandler(
			CommticketCreateOrderActivity paramCommticketCreateOrderActivity) {
		activity = paramCommticketCreateOrderActivity;
	}

	@Override
	public void handleMessage(Message msg) {
        switch(msg.what) {
            case 2:
                activity.dismissLoadingDialog();
                activity.applyVouchers();
                break;
            default:
                break;
        }
    }
}
