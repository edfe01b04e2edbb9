/*
 * Background task that fetches the user's vouchers, saves them, then reloads the movie-scope
 * vouchers from the database into the activity. Message 2 is sent to the activity's handler
 * whether or not loading failed.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import java.util.List;

import so.contacts.hub.core.Config;
import so.contacts.hub.util.VoucherManager;
import so.contacts.hub.yellow.data.Voucher;

class VoucherLoader implements Runnable {
	final CinemaCreateOrderActivity activity;
	
	VoucherLoader(CinemaCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			List<Voucher> userVouchers = VoucherManager.getInstance().requestVouchers();
			VoucherManager.getInstance().saveVouchers(userVouchers);
			activity.vouchers = Config.getDatabaseHelper().getVoucherDao().queryVouchersByScope(Voucher.VoucherScope.Movie, 0, 0, 1);
		} catch (Exception e) {
		}
		activity.handler.sendEmptyMessage(2);
	}
}
