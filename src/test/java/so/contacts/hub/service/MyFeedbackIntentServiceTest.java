/*
 * Checks the feedback service end to end against stubs. It writes a 40x30 JPEG to the cache
 * directory, then starts the service with a feedback bean and the picture's path. Once the
 * thank-you toast shows, it checks that the feedback stub received the text and an image address.
 * It also checks that the upload stub holds bytes under the key taken from that address.
 */
package so.contacts.hub.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import so.contacts.hub.ui.yellowpage.bean.UserFeedbackBean;
import stubs.server.FeedbackSuggestHandler;
import stubs.server.UploadHandler;

/**
 * Feedback with a picture: the feedback server gets the text and the picture's address, and the
 * picture goes to the cloud storage under that address's key with a token from the token server.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFeedbackIntentServiceTest {

    @Test
    public void feedbackWithPictureIsSentAndUploaded() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Context app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "screen.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();

        UserFeedbackBean feedback = new UserFeedbackBean();
        feedback.content = "The cinema list is empty";
        feedback.contact = "13800138000";
        Intent intent = new Intent(app, MyFeedbackIntentService.class);
        intent.putExtra("feedback", feedback);
        intent.putExtra("path", picture.getAbsolutePath());
        // create() then startCommand(0, 1) hands the intent to the service as a first start with
        // start id 1.
        Robolectric.buildService(MyFeedbackIntentService.class, intent).create().startCommand(0, 1);

        // A one-element array lets the anonymous Callable keep the list it takes, since a captured
        // local must stay final.
        final List<?>[] taken = new List<?>[1];
        TestSupport.waitFor("the thanks", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // takeFeedback is called until it yields a record, and that first non-empty list
                // is kept while the toast is still awaited.
                if (taken[0] == null || taken[0].isEmpty()) {
                    taken[0] = FeedbackSuggestHandler.takeFeedback();
                }
                return "Thank you! Your feedback was sent.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, taken[0].size());
        Map<?, ?> sent = (Map<?, ?>) taken[0].get(0);
        assertEquals("The cinema list is empty", sent.get("content"));
        String imageUrl = (String) sent.get("img_url");
        // The address is passed as the assert message, so a failure shows what was sent.
        assertTrue(imageUrl, imageUrl.startsWith("http://img.hub-service.example/"));
        String key = imageUrl.substring("http://img.hub-service.example/".length());
        assertTrue(UploadHandler.stored(key).length > 0);
    }
}
