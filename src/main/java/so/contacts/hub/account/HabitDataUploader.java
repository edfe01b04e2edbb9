/*
 * Decides between a real upload and a skip; either way the caller's IResponse hears once. A skip
 * posts UploadSkippedTask to the main looper, so even the immediate result arrives later rather
 * than inside upload().
 */
package so.contacts.hub.account;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import so.contacts.hub.net.IResponse;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;

/**
 * Sends the user's habits (names, numbers, addresses, vehicles...) to the habit server. Without a
 * logged-in user the habits stay on the device and the upload succeeds at once. The response
 * hears on the main thread.
 */
public class HabitDataUploader {

    static final String UPLOAD_URL = "http://biz.service.example/user/upload_habit";

    /**
     * force: upload even when no habit is stored.
     */
    public static void upload(Context context, IResponse response, boolean force) {
        UserHabitManager habits = UserHabitManager.getInstance();
        // Without a login the upload is skipped whatever force says; with a login, force uploads
        // even when nothing is pending.
        if (!AccountManager2.getInstance().isLoggedIn() || (!force && !habits.hasPendingUploads())) {
            new Handler(Looper.getMainLooper()).post(new UploadSkippedTask(response));
            return;
        }
        SimpleRequestData request = new SimpleRequestData();
        request.setParam("pt_token", AccountManager2.getInstance().getCurrentUser().pt_token);
        // The token ties the habits to the user; all habits go as one JSON string parameter.
        request.setParam("habits", habits.getUploadJsonString());
        PTHTTP.getInstance().asynPost(UPLOAD_URL, request, response);
    }
}
