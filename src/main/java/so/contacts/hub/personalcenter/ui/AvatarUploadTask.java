/*
 * Background job that JPEG-encodes the chosen avatar at quality 100, fetches an upload token and
 * hands the bytes to FeedbackHelper together with an AvatarUploadCallback, which reports the
 * result. A missing bitmap or an empty token skips the upload and posts message 1 to the activity
 * handler.
 */
package so.contacts.hub.personalcenter.ui;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import so.contacts.hub.util.FeedbackHelper;

class AvatarUploadTask implements Runnable {
	final PersonalInfoActivity activity;
	private final Bitmap bitmap;

	AvatarUploadTask(PersonalInfoActivity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		if (bitmap == null) {
			activity.handler.sendEmptyMessage(1);
		} else {
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
			byte[] data = os.toByteArray();
			HashMap<String,String> params = new HashMap<String,String>();
			AvatarUploadCallback callback = new AvatarUploadCallback(this,bitmap);
			String token = FeedbackHelper.requestToken("http://cms.photoservice.example/uptoken/");
			if(TextUtils.isEmpty(token)){
				activity.handler.sendEmptyMessage(1);
			}else{
				// The upload key is derived from the activity's photoFileUri, so that field must
				// be set before run is called.
				FeedbackHelper.uploadToken(data,
						FeedbackHelper.generateExpectKey(activity.photoFileUri.toString()), token, callback, params);
			}
		}
	}

}
