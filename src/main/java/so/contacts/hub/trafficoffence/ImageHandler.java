/*
 * Runs on the looper given to it and turns a message with what == 1 into an onCaptchaLoaded call.
 * The message carries a Bitmap under "img", which goes to the manager's current callback. Other
 * message codes are ignored.
 */
package so.contacts.hub.trafficoffence;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ImageHandler extends Handler {
	final ViolationQueryManager manager;

	ImageHandler(ViolationQueryManager violationquerymanager, Looper looper) {
		super(looper);
		manager = violationquerymanager;
	}

	public void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			Bitmap bitmap = (Bitmap) message.getData().get("img");
			if (manager.callback != null) {
				manager.callback.onCaptchaLoaded(bitmap);
			}
			break;
		}
	}
}
