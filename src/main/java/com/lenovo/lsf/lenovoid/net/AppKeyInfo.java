/*
 * An immutable value pair set once in the constructor, with plain getters for the key and the
 * callback URL.
 */
package com.lenovo.lsf.lenovoid.net;

/**
 * The key a third-party sign-in (QQ, Sina Weibo) knows this app by, and its callback URL.
 */
public final class AppKeyInfo {
    private final String appKey;
    private final String callbackUrl;

    public AppKeyInfo(String appKey, String callbackUrl) {
        this.appKey = appKey;
        this.callbackUrl = callbackUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }
}
