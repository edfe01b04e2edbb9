/*
 * Main-looper handler that turns messages from the background tasks into VoucherCenterListener
 * callbacks. Messages 1 and 2 carry take results in their Bundle. Messages 3 and 4 carry nothing
 * and instead read the list and total that the page task stored on the helper. Every callback is
 * skipped when no listener is set.
 */
package so.contacts.hub.vouchencenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.yellow.data.Voucher;

class VoucherCenterHandler extends Handler {
	final VoucherCenterHelper owner;

	VoucherCenterHandler(VoucherCenterHelper owner, Looper l) {
		super(l);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			String message = msg.getData().getString("fail_msg");
			int pos = msg.getData().getInt("voucher_pos");
			String code = msg.getData().getString("fail_code");
			if (owner.listener != null) {
				owner.listener.onTakeFailed(code, message, pos);
			}
			break;
		case 1:
			Voucher v = (Voucher) msg.getData().get("voucher");
			int vp = msg.getData().getInt("voucher_pos");
			if (owner.listener != null) {
				owner.listener.onTakeSucceeded(v, vp);
			}
			break;
		case 3:
			if (owner.listener != null) {
				owner.listener.onVouchersLoaded(owner.vouchers, owner.total);
			}
			break;
		case 4:
			if (owner.listener != null) {
				owner.listener.onListReady();
			}
			break;
		}
	}
}
