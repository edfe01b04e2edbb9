/*
 * Runs PlugService startup work in a fixed order. It initializes the HMT SDK, prepares and
 * initializes the app, and loads service data. It then marks ContactsApp initialized before
 * starting report, account and operation-config work.
 */
package so.contacts.hub.service;

import com.sogou.hmt.sdk.manager.HmtSdkManager;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.AccountHelper;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.msgcenter.report.MsgReportStore;
import so.contacts.hub.util.AppInitUtil;
import so.contacts.hub.util.DebugLog;
import so.dratavia.opconfig.OpConfigLoader;

class PlugInitTask implements Runnable {
	final PlugService service;
	
	PlugInitTask(PlugService plugService) {
		service = plugService;
	}

	@Override
	public void run() {
		// The guard keeps the SDK from being initialized twice if the task runs again.
		if(!HmtSdkManager.getInstance().isInit()){
			HmtSdkManager.getInstance().init(service.getApplicationContext());
		}
		
		AppInitUtil.prepare();
		
		AppInitUtil.init();
		
		service.initData();
		
		// The flag is set only after initData finishes, so account and config loading happen after
		// the app counts as initialized.
		ContactsApp.setInitialized(true);

		// When reports are already queued, this starts the 1003 report loop after 1000 ms instead
		// of waiting for a broadcast.
		if (MsgReportStore.getReportCount(service) > 0) {
			service.handler.sendEmptyMessageDelayed(1003, 1000);
		}

		AccountHelper.initAccount(service.context, null, false);
		
		DebugLog.logVerbose("PlugService", "PTUSER: " + AccountManager2.getInstance().getCurrentUser());
		// A user with no login is logged in with no callback. An existing login is refreshed
		// instead.
		if(!AccountManager2.getInstance().isLoggedIn()) {
			AccountManager2.getInstance().login((LoginCallback)null);
		} else {
			AccountHelper.refreshAccount(service.context, null, false);	
		}
		
		DebugLog.logDebug("AccountInfoUtil", "name = " + UserHabitManager.getInstance().getSelectedName());
		
		OpConfigLoader.loadOpConfig(service.getApplicationContext());
		
		DebugLog.logDebug("PlugService", "initPlug plugService initData end =" + System.currentTimeMillis());
	}
}
