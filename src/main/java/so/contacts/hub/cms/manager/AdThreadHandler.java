/*
 * Runs on the controller's worker thread and drives the ad load. MSG_INIT_DATA reads the ad stored
 * for controller.adId, passes it to the UI handler for display and schedules MSG_UPDATE_DATA 300
 * ms later. MSG_UPDATE_DATA reads the stored ad again and passes it to refreshAdData, which
 * fetches newer data and saves it.
 */
package so.contacts.hub.cms.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import so.contacts.hub.cms.bean.AdData;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.DebugLog;

class AdThreadHandler extends Handler {
	final AdViewController controller;
	public AdThreadHandler(AdViewController adViewController, Looper looper) {
		super(looper);
		controller = adViewController;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case AdViewController.MSG_INIT_DATA:
			{
				DebugLog.logDebug("AdViewCreator", "ThreadHandler init data mAdId: "
		                + String.valueOf(controller.adId));
				AdData adData = Config.getDatabaseHelper().getCmsDataDao().getAdData(controller.adId);
				// When nothing is stored the update is still scheduled, and refreshAdData then
				// sends data_version -1.
				if (adData == null) {
					DebugLog.logDebug("AdViewCreator",  "ThreadHandler init data is null and update data mAdId: "
			                + String.valueOf(controller.adId));
					// no local data, request it from network
					Handler work = controller.workHandler;
					if (work != null) {
						work.sendEmptyMessageDelayed(AdViewController.MSG_UPDATE_DATA, 300);
					}
				} else {
					// show local data
					Handler ui = controller.uiHandler;
					if (ui != null) {
						Message message = ui.obtainMessage();
						message.what = AdViewController.MSG_UISHOW_DATA;
						message.obj = adData;
						ui.sendMessage(message);
					}
					// check data update
					if (!controller.refreshing) {
						DebugLog.logDebug("AdViewCreator", "ThreadHandler update data mAdId: "
				                + String.valueOf(controller.adId));
						Handler work = controller.workHandler;
						if (work != null) {
							work.sendEmptyMessageDelayed(AdViewController.MSG_UPDATE_DATA, 300);
						}
					}
				}
			}
			break;
		case AdViewController.MSG_UPDATE_DATA:
			{
				AdData adData = Config.getDatabaseHelper().getCmsDataDao().getAdData(controller.adId);
				controller.refreshAdData(adData);
			}
			break;
		}
	}

}
