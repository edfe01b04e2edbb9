/*
 * Runs payment activity work posted as messages on the thread whose Looper the handler was created
 * with. Message 1 starts the countdown; message 2, sent by VoucherLoadTask, hides loading and
 * applies the best voucher.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.os.Handler;
import android.os.Message;

class PaymentHandler extends Handler {
	
	CinemaPaymentActivity activity;

	PaymentHandler(CinemaPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.startCountdown();
			break;
		case 2:
			activity.dismissLoadingDialog();
			activity.applyBestVoucher();
			break;
		default:
			break;
		}
	}
}
