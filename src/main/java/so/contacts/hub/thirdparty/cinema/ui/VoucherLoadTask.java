/*
 * Requests vouchers, saves them, and rereads the movie-scope list from the database into the
 * activity. Any exception is swallowed and the vouchers stay as they were. Message 2 is still
 * sent, so PaymentHandler hides loading and applies the best voucher.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import java.util.List;

import so.contacts.hub.core.Config;
import so.contacts.hub.util.VoucherManager;
import so.contacts.hub.yellow.data.Voucher;

class VoucherLoadTask implements Runnable {
	
	CinemaPaymentActivity activity;
	
	VoucherLoadTask(CinemaPaymentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		try {
			List<Voucher> _cacheVouchers = VoucherManager.getInstance()
					.requestVouchers();
			VoucherManager.getInstance().saveVouchers(_cacheVouchers);
			activity.vouchers = Config.getDatabaseHelper().getVoucherDao()
					.queryVouchersByScope(Voucher.VoucherScope.Movie, 0, 0, 1);
		} catch (Exception e) {
			// 加载失败时仍通知界面
		}
		activity.handler.sendEmptyMessage(2);
	}
}
