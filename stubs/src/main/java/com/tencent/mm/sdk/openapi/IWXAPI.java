/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): only the members the app calls.
 * WeChat is an outside app: this keeps the last request the app sent and answers as the SDK does
 * when WeChat is not installed, unless a test sets wxAppInstalled itself.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class IWXAPI {

    /** Whether WeChat is on the device: false unless a test sets it. */
    public static boolean wxAppInstalled;
    /** The last request sent through any API object, delivered or not. */
    public static SendMessageToWX.Req lastRequest;

    private String appId;
    private boolean registered;

    IWXAPI(String appId) {
        this.appId = appId;
    }

    /** Registration succeeds only with WeChat installed. */
    public boolean registerApp(String appId) {
        this.appId = appId;
        registered = wxAppInstalled && appId != null && appId.length() > 0;
        return registered;
    }

    /** True when WeChat takes the request: installed, the app registered and a message given. */
    public boolean sendReq(SendMessageToWX.Req req) {
        lastRequest = req;
        // Only presence is checked here; the SDK's sendReq also refuses a request whose checkArgs
        // fails, such as oversized thumbData.
        return wxAppInstalled && registered && appId != null && req != null && req.message != null;
    }
}
