/*
 * Stand-in for the Apache HTTP client that Android carries (org.apache.http.legacy): only the
 * members the app calls. A request that breaks the HTTP protocol.
 */
package org.apache.http.client;

import java.io.IOException;

public class ClientProtocolException extends IOException {

    private static final long serialVersionUID = 1L;

    public ClientProtocolException(String message) {
        super(message);
    }
}
