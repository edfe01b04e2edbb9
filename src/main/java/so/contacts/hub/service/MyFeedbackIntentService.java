/*
 * Runs on the IntentService worker thread. It reads a serialized UserFeedbackBean and an image
 * path from the intent extras and passes both to the shared FeedbackHelper, setting the path
 * before the submit call.
 */
package so.contacts.hub.service;

import android.app.IntentService;
import android.content.Intent;

import so.contacts.hub.ui.yellowpage.bean.UserFeedbackBean;
import so.contacts.hub.util.FeedbackHelper;

public class MyFeedbackIntentService extends IntentService {

    public MyFeedbackIntentService() {
        super("MyFeedbackIntentService");
    }

    public MyFeedbackIntentService(String name) {
		super("MyFeedbackIntentService");
	}

	@Override
    protected void onHandleIntent(Intent intent) {
        UserFeedbackBean feedback = (UserFeedbackBean)intent.getSerializableExtra("feedback");
        
        String path = intent.getStringExtra("path"); 
        
        // If the feedback extra is missing, the intent is dropped and the path is never stored.
        if (feedback != null) {
        	FeedbackHelper.getInstance().setImagePath(path);
        	FeedbackHelper.getInstance().submitFeedback(feedback);
        }
    }
}
