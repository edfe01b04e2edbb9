/*
 * Thread that runs VoucherManager.syncVouchers once, off the caller's thread.
 */
package so.contacts.hub.util;

class ReloadThread extends Thread {
	
	final VoucherManager syncer;

	ReloadThread(VoucherManager syncer) {
		this.syncer = syncer;
	}
	
	@Override
	public void run() {
		syncer.syncVouchers();
		super.run();
	}

}
