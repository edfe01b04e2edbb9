/*
 * Handler for avatar upload results. Message 0 closes the loading dialog and loads avatarUrl into
 * the avatar view when an image loader exists. Message 1 closes the dialog and shows an
 * upload-failure toast, and any other code is ignored.
 */
package so.contacts.hub.personalcenter.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import so.contacts.hub.R;

class PersonalInfoHandler extends Handler {
	final PersonalInfoActivity activity;

	PersonalInfoHandler(PersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0: {
			activity.dismissLoadingDialog();
			if (activity.imageLoader != null) {
				activity.imageLoader.loadImage(activity.avatarUrl, activity.avatarView);
			}
			break;
		}
		case 1: {
			activity.dismissLoadingDialog();
			Toast.makeText(activity, activity.getString(R.string.upload_avatar_fail), Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			break;
		}
	}
}
