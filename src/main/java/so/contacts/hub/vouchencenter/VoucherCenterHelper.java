package so.contacts.hub.vouchencenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import so.contacts.hub.core.Config;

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
}
