/*
 * Completion callback for an avatar upload that reports the outcome to the activity handler:
 * message 0 with avatarUrl built from the returned key, or message 1 on failure.
 */
package so.contacts.hub.personalcenter.ui;

import android.graphics.Bitmap;

import org.json.JSONObject;

class AvatarUploadCallback implements com.b.a.c.h {
	final AvatarUploadTask uploadTask;
	private final Bitmap bitmap;
	
	AvatarUploadCallback(AvatarUploadTask task,Bitmap bitmap){
		uploadTask = task;
		this.bitmap = bitmap;
	}

	@Override
	public void a(String key, com.b.a.b.m responseInfo, JSONObject starData) {
		if(responseInfo.a()){
			uploadTask.activity.pendingSave = true;
			uploadTask.activity.avatarUrl = "http://img.photoservice.example/"+key;
			uploadTask.activity.handler.sendEmptyMessage(0);
		}else{
			uploadTask.activity.handler.sendEmptyMessage(1);
		}
		// The bitmap is recycled on both outcomes, so nothing may draw it after this callback
		// runs.
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
}
