/*
 * Stand-in for the Apache HTTP client that Android carries (org.apache.http.legacy): only the
 * members the app calls. Requests go through HttpURLConnection, so the JVM's proxy settings
 * apply as Android's client applies the system proxy; the connection and socket timeouts come
 * from the parameters (http.connection.timeout, http.socket.timeout).
 */
package org.apache.http.impl.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class DefaultHttpClient implements HttpClient {

    private final HttpParams params = new BasicHttpParams();

    public HttpParams getParams() {
        return params;
    }

    public HttpResponse execute(HttpGet request) throws IOException, ClientProtocolException {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(request.getUri()).openConnection();
        } catch (MalformedURLException e) {
            throw new ClientProtocolException(e.getMessage());
        }
        try {
            connection.setConnectTimeout(params.getIntParameter("http.connection.timeout", 0));
            connection.setReadTimeout(params.getIntParameter("http.socket.timeout", 0));
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status,
                    connection.getResponseMessage());
            // The body is read whole into memory before returning; the library's entity streams
            // from the connection until consumed.
            response.setEntity(new ByteArrayEntity(in == null ? new byte[0] : read(in)));
            return response;
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
