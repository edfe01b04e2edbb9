/*
 * Sends a form-encoded POST with HttpURLConnection and returns the UTF-8 body. Every failure (I/O,
 * timeout, or a status other than 200) is logged and turned into null. The connection is released
 * on every path.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import so.contacts.hub.util.DebugLog;

/**
 * Form POSTs to the taxi server.
 */
public class HttpHelper {

    /**
     * Applied separately to connecting and to each read, so a slow answer can take longer than 20
     * seconds in total.
     */
    private static final int TIMEOUT = 20 * 1000;

    /**
     * Posts the fields as a form; returns the answer's body, or null when the server could not be
     * reached or did not answer 200.
     */
    public static String post(String url, Map<String, String> fields) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            // Keys and values are encoded one by one and joined with "&". For example, {"a": "1
            // 2", "b": "x"} becomes "a=1+2&b=x", in the map's iteration order.
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
            // Measured after encoding, so the fixed length below matches the bytes actually
            // written.
            byte[] body = form.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // Sends a Content-Length header and streams the body without buffering it in the
            // connection.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            // Any other status, including other 2xx codes, counts as failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DebugLog.logError("HttpHelper", url + " answered " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads until read returns -1, so a body of any length is collected.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the server declares.
            return answer.toString("UTF-8");
        } catch (IOException e) {
            DebugLog.logError("HttpHelper", url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
