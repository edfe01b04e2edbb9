/*
 * Stand-in for the cloud-storage upload SDK (obfuscated com.b.a.*): only the members the app
 * calls. The upload manager: a() posts the data under the key with the upload token to the
 * storage service (http://upload.storage.example/) on a thread of its own and tells the
 * completion handler on the main thread.
 */
package com.b.a.c;

public class j {

    static final String UPLOAD_URL = "http://upload.storage.example/";

    public void a(byte[] data, String key, String token, h handler, m options) {
        new UploadThread(data, key, token, handler, options).start();
    }
}
