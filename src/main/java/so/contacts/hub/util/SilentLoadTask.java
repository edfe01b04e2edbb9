/*
 * AsyncTask that runs VoucherManager.syncVouchers in the background, ignoring its string
 * parameters and returning no result.
 */
package so.contacts.hub.util;

import android.os.AsyncTask;

class SilentLoadTask extends AsyncTask<String, Void, Void> {

	final VoucherManager syncer;
	
	SilentLoadTask(VoucherManager syncer) {
		this.syncer = syncer;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		syncer.syncVouchers();
		return null;
	}

}
