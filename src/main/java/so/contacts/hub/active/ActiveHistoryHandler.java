/*
 * Runs history-screen messages on the handler's thread. A message with what equal to 0 asks the
 * activity to refresh its history view, and any other code is ignored.
 */
package so.contacts.hub.active;

import android.os.Handler;
import android.os.Message;

class ActiveHistoryHandler extends Handler {

	final YellowPageActiveHistoryActivity activity;

	ActiveHistoryHandler(YellowPageActiveHistoryActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {

		switch (msg.what) {
		case 0:
			activity.refreshHistoryView();
			break;
		default:

			break;
		}
	}
}
