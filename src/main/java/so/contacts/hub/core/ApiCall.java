/*
 * Holds the target and payload of one POST. execute sends them through the PTHTTP singleton and
 * stores the reply, which body returns; body is null before execute runs.
 */
package so.contacts.hub.core;

import java.io.IOException;

import so.contacts.hub.net.PTHTTP;

/**
 * One POST of ApiHttp: execute sends the data as a JSON body through PTHTTP and keeps the answer.
 */
public class ApiCall {

    private final String url;
    private final Object data;
    private String body;

    ApiCall(String url, Object data) {
        this.url = url;
        this.data = data;
    }

    /**
     * Throws IOException when the server gives no answer.
     */
    public ApiCall execute() throws IOException {
        body = PTHTTP.getInstance().post(url, data);
        // A null reply becomes an IOException, so callers never see a null body after execute
        // succeeds.
        if (body == null) {
            throw new IOException("no answer from " + url);
        }
        return this;
    }

    public String body() {
        return body;
    }
}
