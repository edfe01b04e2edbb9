/*
 * Runnable that loadData passes to Config.execute. It fetches vouchers through VoucherManager,
 * stores them, then posts message 4 so the handler loads local vouchers and catalogs.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import java.util.List;

import so.contacts.hub.util.VoucherManager;
import so.contacts.hub.yellow.data.Voucher;

class LoadVouchersTask implements Runnable {
    
    final GameRechargeFragment2 fragment;

    LoadVouchersTask(GameRechargeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<Voucher> list = VoucherManager.getInstance().requestVouchers();
        VoucherManager.getInstance().saveVouchers(list);

        // 无论网络接口是否成功，都需要初始化本地数据
        fragment.handler.sendEmptyMessage(4);
    }

}
