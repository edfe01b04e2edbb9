/*
 * Runnable with the same steps as VoucherRefreshTask: refresh the voucher DAO, request the voucher
 * list from VoucherManager, then save it through the same manager.
 */
package so.contacts.hub.util;

import java.util.List;

import so.contacts.hub.core.Config;
import so.contacts.hub.yellow.data.Voucher;

class VoucherReloadTask implements Runnable {

	final VoucherManager syncer;
	
	VoucherReloadTask(VoucherManager syncer) {
		this.syncer = syncer;
	}
	
	public void run() {
		Config.getDatabaseHelper().getVoucherDao().refresh();
		List<Voucher> newList = syncer.requestVouchers();
		syncer.saveVouchers(newList);
	}

}
