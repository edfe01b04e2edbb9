/*
 * Fetches a captcha image over HTTP on the thread that runs it and hands the result to the
 * manager. The manager's cookie is sent with the request, and the server's session cookie, when
 * one comes back, replaces it. A message always reaches manager.imageHandler, with a null image
 * when the fetch or the decoding failed.
 */
package so.contacts.hub.trafficoffence;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import so.contacts.hub.util.DebugLog;

/**
 * Fetches a captcha image from the violation site. The site keeps the code with the session, so
 * the manager's cookie goes along and a new session cookie replaces it. The image (null when the
 * fetch failed) reaches the manager's image handler as message 1, key "img".
 */
class CaptchaLoadTask implements Runnable {
    static final String CAPTCHA_URL = "http://cha.wcar.net.cn/vcode.php";
    /**
     * Shared with the manager: this task reads and replaces manager.cookie and posts to
     * manager.imageHandler.
     */
    final ViolationQueryManager manager;

    CaptchaLoadTask(ViolationQueryManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CAPTCHA_URL).openConnection();
            if (!TextUtils.isEmpty(manager.cookie)) {
                // Set before getHeaderField below, because reading a header sends the request,
                // after which request properties can no longer be changed.
                connection.setRequestProperty("Cookie", manager.cookie);
            }
            String setCookie = connection.getHeaderField("Set-Cookie");
            if (!TextUtils.isEmpty(setCookie)) {
                // Only the part before the first ";" is kept, which drops the attributes: "sid=1;
                // path=/" becomes "sid=1".
                manager.cookie = setCookie.split(";")[0];
            }
            InputStream in = connection.getInputStream();
            // decodeStream also gives null when the bytes are no image.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            // On failure bitmap stays null, yet the message below is still sent, so the receiver
            // must handle a null "img".
            DebugLog.logError(ViolationQueryManager.TAG, "captcha failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Sent in every case, so whoever waits on message 1 always hears back once per run.
        Message message = manager.imageHandler.obtainMessage(1);
        Bundle data = new Bundle();
        data.putParcelable("img", bitmap);
        message.setData(data);
        manager.imageHandler.sendMessage(message);
    }
}
