/*
 * Bridges the library's AuthCallback to a LoginCallback: on success the message is stored as the
 * owning provider's uid before onSuccess runs, and on failure onFail receives -1. A null callback
 * is tolerated in both branches.
 */
package so.contacts.hub.account;

import com.lenovo.lsf.lenovoid.AuthCallback;

import so.contacts.hub.util.DebugLog;

class LenovoLoginListener  implements AuthCallback{
	private final LoginCallback callback;
	final LenovoAccountProvider owner;

	LenovoLoginListener(LenovoAccountProvider owner,LoginCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onResult(boolean result, String msg) {
		DebugLog.logDebug("HubAccount", "showLoginUI-result: " + result);
		if (result) {
			owner.uid = msg;
			if (callback != null)
				callback.onSuccess();
		} else {
			if (callback != null)
				callback.onFail(-1);
		}
	}

}
