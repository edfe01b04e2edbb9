/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): only the members the app calls.
 * Makes the API object for an app id; see IWXAPI.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI(appId);
    }
}
