/*
 * Wraps HttpURLConnection in one request method that both get and post funnel into, with a
 * 20-second connect and read timeout, and null for any non-200 status or IO failure. The asyn
 * variants wrap the blocking calls in a ResponseTask run by Config.execute. That task turns null
 * into onFail(ERROR_NETWORK) and a body into onSuccess, on the main looper. Request bodies are the
 * shared Gson's JSON of the given object, and answers are decoded as UTF-8.
 */
package so.contacts.hub.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import so.contacts.hub.core.Config;
import so.contacts.hub.util.DebugLog;

/**
 * The app's HTTP client for its servers: GET with query parameters, POST with a JSON body. The
 * blocking calls return the body, or null on any failure; the asynchronous ones run on the worker
 * pool and answer on the main thread.
 */
public class PTHTTP {

    private static final String TAG = "PTHTTP";
    private static final int TIMEOUT = 20 * 1000;
    /** Error code of a failed asynchronous request. */
    public static final int ERROR_NETWORK = -1;

    /**
     * Eagerly created single instance; the class holds no per-request fields, so one instance
     * serves every caller.
     */
    private static final PTHTTP instance = new PTHTTP();

    public static PTHTTP getInstance() {
        return instance;
    }

    public String get(String url, SimpleRequestData data) {
        String query = data == null ? "" : data.toQuery();
        // Joins with & when the url already has a query, e.g. "a?x=1" plus "y=2" gives
        // "a?x=1&y=2"; an empty query leaves the url unchanged.
        String fullUrl = TextUtils.isEmpty(query) ? url : url + (url.contains("?") ? "&" : "?") + query;
        return request("GET", fullUrl, null);
    }

    public String post(String url, Object request) {
        return request("POST", url, Config.mGson.toJson(request));
    }

    public void asynGet(final String url, final SimpleRequestData data, IResponse response) {
        Config.execute(new ResponseTask(response) {
            @Override
            String load() {
                return get(url, data);
            }
        });
    }

    public void asynPost(final String url, final Object request, IResponse response) {
        Config.execute(new ResponseTask(response) {
            @Override
            String load() {
                return post(url, request);
            }
        });
    }

    private String request(String method, String url, String jsonBody) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod(method);
            if (jsonBody != null) {
                byte[] body = jsonBody.getBytes("UTF-8");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // Content-Length comes from the UTF-8 byte count, not the character count, so
                // non-ASCII text is sized right.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // Any status but 200, other 2xx codes included, counts as failure, and its body is not
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                DebugLog.logError(TAG, url + " answered " + connection.getResponseCode());
                return null;
            }
            return readAll(connection.getInputStream());
        } catch (IOException e) {
            DebugLog.logError(TAG, url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Collects the stream to its end and decodes it as UTF-8 in one go, so a multi-byte character
     * split across two 4096-byte reads stays intact.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Loads on a worker thread and hands the body, or the failure, to the main thread.
     */
    abstract static class ResponseTask implements Runnable {
        private final IResponse response;
        /**
         * Bound to the main looper, so the answer runs on the main thread whichever thread built
         * the task.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        ResponseTask(IResponse response) {
            this.response = response;
        }

        abstract String load();

        @Override
        public void run() {
            // load blocks on the worker thread, and only the callback is posted, so response is
            // never called off the main thread.
            final String body = load();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (body == null) {
                        response.onFail(ERROR_NETWORK);
                    } else {
                        response.onSuccess(body);
                    }
                }
            });
        }
    }
}
