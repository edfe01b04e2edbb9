/*
 * Runs on the thread that creates it and reacts only to message 2, which LoadVouchersTask sends
 * when voucher loading ends. It closes the loading dialog and then picks a default voucher.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.os.Handler;
import android.os.Message;

class CinemaCreateOrderHandler extends Handler {
    
    final CinemaCreateOrderActivity activity;

    CinemaCreateOrderHandler(CinemaCreateOrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {

        case 2:

            // 清除下载进度条
            activity.dismissLoadingDialog();

            activity.selectDefaultVoucher();

            break;
        }
    }

}
