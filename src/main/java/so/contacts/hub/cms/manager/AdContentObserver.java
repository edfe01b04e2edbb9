/*
 * Reacts to content changes on the controller's ad by asking the controller's worker thread to
 * reload that ad from the local database. If the handlers have been released, it restarts them
 * first.
 */
package so.contacts.hub.cms.manager;

import android.content.ContentUris;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import so.contacts.hub.citydb.AdDataUris;
import so.contacts.hub.util.DebugLog;

class AdContentObserver extends ContentObserver {
	final AdViewController controller;
	public AdContentObserver(AdViewController adViewController, Handler handler) {
		super(handler);
		controller = adViewController;
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {

		if (controller.adId != null && uri != null) {
			Uri obUri = ContentUris.withAppendedId(AdDataUris.CONTENT_URI, controller.adId);
			// The observer is registered with descendants included, so only a URI that matches the
			// ad's own URI exactly triggers a reload.
			if (obUri.toString().equals(uri.toString())) {
				DebugLog.logDebug("AdViewCreator", "onchange : " + uri + "adId:" + String.valueOf(controller.adId));

				if (controller.workHandler == null)
					controller.startHandlers();

				controller.workHandler.sendEmptyMessage(AdViewController.MSG_INIT_DATA);
			}
		}

	}

}
