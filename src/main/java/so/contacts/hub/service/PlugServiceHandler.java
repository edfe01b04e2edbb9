/*
 * Handles PlugService messages. Message 2 starts SmartSceneService and re-posts itself every
 * Config.SMART_SCENE_DELAY. Message 1003 runs a report loop that re-posts itself every 30 minutes.
 */
package so.contacts.hub.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.report.MsgReportStore;
import so.contacts.hub.msgcenter.report.MsgReportThread;
import so.contacts.hub.smartscene.SmartSceneService;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.util.DebugLog;

class PlugServiceHandler extends Handler {
	final PlugService service;
	
	PlugServiceHandler(PlugService plugService) {
		service = plugService;
	}
	
	@Override
	public void handleMessage(Message message) {
		
		switch (message.what) {
		case 2:
			// 由此handler启动smart scene service，并延时发送下一次启动消息。
			Intent intent = new Intent(service.context,SmartSceneService.class);
			service.startService(intent);
			this.sendEmptyMessageDelayed(2, Config.SMART_SCENE_DELAY);
			break;
		case 1003:
			// Each 1003 reschedules itself. Removing any pending copy keeps only one loop alive
			// when the receiver or init task also posts 1003.
			service.handler.removeMessages(1003);
			
			if (NetworkUtil.isNetworkAvailable(service)) {
				int reportCount = MsgReportStore.getReportCount(service);
				
				if (reportCount > 0) {
					// A new report thread starts only if none exists, the old one has died, or it
					// reports finished. This prevents two uploads from running at once.
					if (service.reportThread == null || !service.reportThread.isAlive() || service.reportThread.isFinished()) {
						service.reportThread = new MsgReportThread(service, service.handler);
						service.reportThread.start();
					}
				}
			}
			DebugLog.logDebug("PlugService", "do next report after 30m");
			// 30 × 60 × 1000 gives 1,800,000 ms. The retry is scheduled even when the network is
			// down or no reports are queued.
			service.handler.sendEmptyMessageDelayed(1003, 30 * 60 * 1000);
			break;
		}
	}
}
