/*
 * Runs the fragment's message codes, each calling the next loading step: 4 after vouchers are
 * fetched, then 1 and 2 as catalogs and goods arrive. Code 3 is a tick that repeats itself every
 * 500 ms to animate the dots.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.os.Handler;
import android.os.Message;

class RechargeHandler extends Handler {
    
    final GameRechargeFragment2 fragment;

    RechargeHandler(GameRechargeFragment2 fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            fragment.loadGoodsList();
            break;
        case 2:
            fragment.loadProductDetail();
            break;
        case 3:
            // animate the loading dots
            fragment.dotCount++;
            // Cycles through four states: dotCount 5 gives 5 % 4 = 1, one dot.
            switch (fragment.dotCount % 4) {
            case 0:
                fragment.loadingText.setText("");
                break;
            case 1:
                fragment.loadingText.setText(".");
                break;
            case 2:
                fragment.loadingText.setText("..");
                break;
            case 3:
                fragment.loadingText.setText("...");
                break;
            }
            fragment.handler.sendEmptyMessageDelayed(3, 500);
            break;
        case 4:
            // Local vouchers load before catalogs, so couponAmount is set before any price is
            // shown.
            fragment.loadLocalVouchers();
            fragment.loadChannels();

            break;
        }   
    }
    
}
