/*
 * Stand-in for the cloud-storage upload SDK (obfuscated com.b.a.*): only the members the app
 * calls. The options of one upload: extra parameters sent with the file and its MIME type; the
 * CRC flag, progress handler and cancel signal are taken and not used.
 */
package com.b.a.c;

import java.util.Map;

public class m {

    final Map<String, String> params;
    final String mimeType;

    public m(Map<String, String> params, String mimeType, boolean checkCrc, Object progressHandler,
            Object cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
    }
}
