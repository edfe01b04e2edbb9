/*
 * Process-wide singleton that starts page and take requests on Config's executor and routes their
 * results to the one registered listener. The tasks write total and vouchers into this object and
 * then post to handler, which reads them on the main thread. Binding the handler to the main
 * looper keeps every callback on that thread.
 */
package so.contacts.hub.vouchencenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;

public class VoucherCenterHelper {
    private static VoucherCenterHelper instance;

    public static VoucherCenterHelper getInstance() {
        if (instance == null) {
            synchronized (VoucherCenterHelper.class) {
                if (instance == null) {
                    instance = new VoucherCenterHelper();
                }
            }
        }

        return instance;
    }

    int total;
    List<VoucherCenterBean> vouchers;
    /**
     * Only one listener is held; setListener replaces the previous one, and nothing here clears
     * it.
     */
    VoucherCenterListener listener;

    Handler handler = new VoucherCenterHandler(this, Looper.getMainLooper());

    public void loadPage(int pageNo, long time) {
        Config.execute(new VoucherPageTask(this, pageNo, time));
    }

    public void takeVoucher(Context c, int position, long voucherId) {
        Config.execute(new VoucherTakeTask(this, voucherId, position, c));
    }

    public void setListener(VoucherCenterListener listener) {
        this.listener = listener;
    }

    /** The logged-in user's token, sent with each request; null (left out) when logged out. */
    static String userToken() {
        PTUser user = AccountManager2.getInstance().getCurrentUser();
        return user == null ? null : user.pt_token;
    }
}
