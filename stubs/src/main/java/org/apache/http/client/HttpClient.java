/*
 * Stand-in for the Apache HTTP client that Android carries (org.apache.http.legacy): only the
 * members the app calls. The client's parameters and its execute; see DefaultHttpClient.
 */
package org.apache.http.client;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpParams;

public interface HttpClient {

    HttpParams getParams();

    HttpResponse execute(HttpGet request) throws IOException, ClientProtocolException;
}
