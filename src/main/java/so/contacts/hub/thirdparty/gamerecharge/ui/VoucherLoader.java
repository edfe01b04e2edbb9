/*
 * Fetches the user's vouchers through VoucherManager, stores them, then sends message 5 to the
 * fragment's handler.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import java.util.List;

import so.contacts.hub.util.VoucherManager;
import so.contacts.hub.yellow.data.Voucher;

class VoucherLoader implements Runnable {

	VoucherLoader(GameRechargeFragment fragment) {
		this.fragment = fragment;
	}
	
	final GameRechargeFragment fragment;
	
	@Override
	public void run() {

		List<Voucher> aList = VoucherManager.getInstance().requestVouchers();
		// The list is saved before message 5 is sent, so the store is already updated when the
		// handler receives it.
		VoucherManager.getInstance().saveVouchers(aList);

		// 通知UI
		fragment.handler.sendEmptyMessage(5);

	}

}
