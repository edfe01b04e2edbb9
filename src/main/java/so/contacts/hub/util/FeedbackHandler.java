/*
 * Main-thread handler that turns FeedbackHelper's result codes into short toasts built with the
 * application context.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

class FeedbackHandler extends Handler {

    final FeedbackHelper feedbackHelper;;

    FeedbackHandler(FeedbackHelper paramFeedbackHelper, Looper paramLooper) {
        super(paramLooper);
        feedbackHelper = paramFeedbackHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = ContactsApp.getAppContext();
        // 626 shows the no-network toast, 629 the sent toast and 630 the failure toast; other
        // codes are ignored. Duration 0 is Toast.LENGTH_SHORT.
        switch (msg.what) {
            case 626:
                Toast.makeText(context, context.getResources().getString(R.string.feedback_no_network), 0).show();
                break;
            case 629:
                Toast.makeText(context, context.getResources().getString(R.string.feedback_sent), 0).show();
                // Clearing imagePath after success keeps the next submission from attaching the
                // same image again.
                feedbackHelper.imagePath = "";
                break;
            case 630:
                Toast.makeText(context, context.getResources().getString(R.string.feedback_failed), 0).show();
                break;
        }
    }
}
