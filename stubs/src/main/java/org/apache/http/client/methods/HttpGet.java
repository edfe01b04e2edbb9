/*
 * Stand-in for the Apache HTTP client that Android carries (org.apache.http.legacy): only the
 * members the app calls. A GET of a URL.
 */
package org.apache.http.client.methods;

public class HttpGet {

    final String uri;

    public HttpGet(String uri) {
        this.uri = uri;
    }

    /**
     * The library names this getURI and returns a java.net.URI.
     */
    public String getUri() {
        return uri;
    }
}
