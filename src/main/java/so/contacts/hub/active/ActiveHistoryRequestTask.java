/*
 * Posts a history request to the API and parses the response body into a response object. A parsed
 * result goes to the activity's onHistoryLoaded. A null result or any exception only dismisses the
 * loading dialog, and an exception is also logged.
 */
package so.contacts.hub.active;

import so.contacts.hub.active.bean.ActiveHistoryRequest;
import so.contacts.hub.active.bean.ActiveHistoryResponse;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.DebugLog;

class ActiveHistoryRequestTask implements Runnable {

	final YellowPageActiveHistoryActivity activity;

	ActiveHistoryRequestTask(YellowPageActiveHistoryActivity activity) {
		this.activity = activity;
	}

	
	@Override
	public void run() {
		
		ActiveHistoryRequest request=new ActiveHistoryRequest();
		try {
			ActiveHistoryResponse historyResponse=request.getObject(Config.getApiHttp()
					.post("http://android1.example/api/interface.s",request.getData()).execute().body());
			
			// A null result skips onHistoryLoaded, and only the loading dialog is dismissed.
			if (historyResponse != null) {
				activity.onHistoryLoaded(historyResponse);
			} else {
				activity.dismissLoadingDialog();
			}
		} catch (Exception e) {
			// Failures in posting, executing or parsing all end here.
			DebugLog.logError("YellowPageActiveHistoryActivity", "doRequestHistory " + e.getMessage());
			activity.dismissLoadingDialog();
		}
	}
}
