/*
 * Runs the fragment's deferred steps on the handler's thread. Message 1 fetches the goods list, 2
 * fetches the goods detail, 3 animates the pay button's loading dots, and 5 loads vouchers and
 * then goods. It reads and writes the fragment's fields directly.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.os.Handler;
import android.os.Message;

class GameRechargeHandler extends Handler {
    final GameRechargeFragment fragment;

    GameRechargeHandler(GameRechargeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                fragment.fetchGoodsList();
                return;
            case 2:
                fragment.fetchGoodsDetail();
                return;
            case 3:
                String dotStr = "";
                // dotCount cycles through remainders 1, 2, 3 and 0, giving ".", "..", "..." and
                // "". The do-while(false) only gives the checks a block to break out of.
                do {
                    fragment.dotCount++;

                    if (fragment.dotCount % 4 == 0)
                    {
                        dotStr = "";
                        break;
                    }

                    if (fragment.dotCount % 4 == 1)
                    {
                        dotStr = ".";
                        break;
                    }

                    if (fragment.dotCount % 4 == 2)
                    {
                        dotStr = "..";
                        break;
                    }

                    if (fragment.dotCount % 4 == 3)
                    {
                        dotStr = "...";
                        break;
                    }
                } while (false);
                this.fragment.loadingText.setText(dotStr);
                // Reposts itself, so the animation runs until the fragment removes message 3.
                this.fragment.handler.sendEmptyMessageDelayed(3, 500L);
                return;
            case 5:
                // Vouchers load first, so the voucher list exists before loadGoods starts the
                // catalog and goods requests.
                fragment.loadVouchers();
                fragment.loadGoods();
                return;
            default:
                break;
        }
    }

}
