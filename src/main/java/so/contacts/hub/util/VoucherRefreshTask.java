/*
 * Runnable that refreshes the voucher DAO, then fetches vouchers through
 * VoucherManager.requestVouchers and stores the returned list with saveVouchers.
 */
package so.contacts.hub.util;

import java.util.List;

import so.contacts.hub.core.Config;
import so.contacts.hub.yellow.data.Voucher;

class VoucherRefreshTask implements Runnable {

	final VoucherManager syncer;

	VoucherRefreshTask(VoucherManager syncer) {
		this.syncer = syncer;
	}

	public void run() {

		Config.getDatabaseHelper().getVoucherDao().refresh();
		List<Voucher> localList = syncer.requestVouchers();
		syncer.saveVouchers(localList);
	}

}
