/*
 * Shows ad data on the thread whose Looper was current when startHandlers built this handler, by
 * passing the stored data string to the controller's AdLayout.
 */
package so.contacts.hub.cms.manager;

import android.os.Handler;
import android.os.Message;

import so.contacts.hub.cms.bean.AdData;
import so.contacts.hub.util.DebugLog;

class AdUiHandler extends Handler {
	final AdViewController controller;
	AdUiHandler(AdViewController controller){
		this.controller = controller;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AdViewController.MSG_UISHOW_DATA:
			{
				DebugLog.logDebug("AdViewCreator", "UIHandler show data mAdId: "
		                + String.valueOf(controller.adId));
				Object obj = msg.obj;
				if (obj != null && obj instanceof AdData) {
					AdData adData = (AdData) obj;
					// When no layout is attached the message is dropped.
					if (controller.adLayout != null) {
						controller.adLayout.setAdImg(adData.getData(), false, false);
					}
				}
			}
			break;
		}
	}

}
