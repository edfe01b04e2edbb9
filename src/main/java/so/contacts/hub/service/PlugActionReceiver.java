/*
 * Receives broadcasts for a PlugService and dispatches them on the intent action. Remote remind
 * updates mark a remind code in RemindSettings. Remote activity updates pass a config string to
 * PushConfigHandler. Report actions post message 1003 to the service's handler, which runs the
 * report cycle.
 */
package so.contacts.hub.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.push.PushConfigHandler;
import so.contacts.hub.remind.utils.RemindSettings;
import so.contacts.hub.util.DebugLog;

class PlugActionReceiver extends BroadcastReceiver {
	final PlugService service;
	
	PlugActionReceiver(PlugService plugService) {
		service = plugService;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Broadcasts with no action cannot match any branch, so they return early.
		if (TextUtils.isEmpty(action)) {
			return;
		}
		
		DebugLog.logInfo("RemindBroadcastReceiver", "action=" + action);
		
		if ("so.contacts.hub.service.action_remote_update_remind".equals(action)) {
			// Type defaults to 0, so only an explicit type 1 marks the remind. A missing
			// RemindCode arrives as -1.
			int type = intent.getIntExtra("Type", 0);
			int remindCode = intent.getIntExtra("RemindCode", -1);
			boolean isYiPing = intent.getBooleanExtra("IsMyService", false);
			DebugLog.logInfo("RemindBroadcastReceiver", "action:" + action + " type=" + type + " remindCode=" + remindCode);
			if (type == 1) {
				// The IsMyService flag selects the my-service remind update instead of the general
				// one.
				if (isYiPing) {
					RemindSettings.updateMyServiceRemind(remindCode, true);
				} else {
					RemindSettings.updateRemind(remindCode, true);
				}
			}
		} else if ("so.contacts.hub.service.action_remote_update_active".equals(action)) {
			String alive = intent.getStringExtra("remote_update_active");
			if (!TextUtils.isEmpty(alive)) {
				PushConfigHandler.applyConfig(ContactsApp.getInstance(), alive, "");
			}
		} else if ("so.contacts.hub.msgreport.action_report".equals(action)) {
			// Handler case 1003 clears any pending 1003 first, so repeated broadcasts do not stack
			// extra report loops.
			service.handler.sendEmptyMessage(1003);
		}
	}
}
