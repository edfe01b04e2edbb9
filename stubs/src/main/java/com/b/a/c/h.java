/*
 * Stand-in for the cloud-storage upload SDK (obfuscated com.b.a.*): only the members the app
 * calls. The completion handler: a(key, response info, response JSON), on the main thread.
 */
package com.b.a.c;

import org.json.JSONObject;

public interface h {

    void a(String key, com.b.a.b.m info, JSONObject response);
}
