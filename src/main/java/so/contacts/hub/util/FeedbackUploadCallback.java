/*
 * Receives the outcome of uploadToken and reports it through FeedbackHelper's handler: 629 when
 * arg2.a() is true, otherwise 630.
 */
package so.contacts.hub.util;

import org.json.JSONObject;

class FeedbackUploadCallback
        implements com.b.a.c.h {

    final FeedbackHelper feedbackHelper;

    FeedbackUploadCallback(FeedbackHelper paramFeedbackHelper) {
        feedbackHelper = paramFeedbackHelper;
    }

    @Override
    public void a(String arg1, com.b.a.b.m arg2, JSONObject arg3) {
        if (arg2.a())
            feedbackHelper.handler.sendEmptyMessage(629);
        else
            feedbackHelper.handler.sendEmptyMessage(630);
    }

}
