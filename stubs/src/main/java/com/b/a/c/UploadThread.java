/*
 * Stand-in for the cloud-storage upload SDK (obfuscated com.b.a.*): one upload. The form carries
 * key, token, the data in Base64 as file, mime_type and the options' parameters.
 */
package com.b.a.c;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UploadThread extends Thread {

    private final byte[] data;
    private final String key;
    private final String token;
    private final h handler;
    private final m options;

    UploadThread(byte[] data, String key, String token, h handler, m options) {
        this.data = data;
        this.key = key;
        this.token = token;
        this.handler = handler;
        this.options = options;
    }

    @Override
    public void run() {
        int status = -1;
        JSONObject response = null;
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            form.append("key=").append(URLEncoder.encode(key, "UTF-8"));
            form.append("&token=").append(URLEncoder.encode(token, "UTF-8"));
            form.append("&file=").append(URLEncoder.encode(Base64.encodeToString(data, Base64.NO_WRAP), "UTF-8"));
            if (options != null && options.mimeType != null) {
                form.append("&mime_type=").append(URLEncoder.encode(options.mimeType, "UTF-8"));
            }
            if (options != null && options.params != null) {
                for (Map.Entry<String, String> param : options.params.entrySet()) {
                    form.append('&').append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
            }
            byte[] body = form.toString().getBytes("UTF-8");
            connection = (HttpURLConnection) new URL(j.UPLOAD_URL).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            status = connection.getResponseCode();
            InputStream in = status == 200 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                response = new JSONObject(read(in));
            }
        } catch (IOException e) {
            status = -1;
        } catch (JSONException e) {
            response = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        final com.b.a.b.m info = new com.b.a.b.m(status);
        final JSONObject answer = response;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.a(key, info, answer);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
