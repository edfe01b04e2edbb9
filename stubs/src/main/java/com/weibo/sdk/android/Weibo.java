/*
 * Stand-in for the legacy Sina Weibo SDK 2.x (com.weibo.sdk.android.Weibo): only the members the
 * app calls. It holds the app key, redirect URL and scope that sso.SsoHandler sends to the Weibo
 * app; answer is the Weibo app's side, called by a test.
 */
package com.weibo.sdk.android;

import android.content.Intent;

import java.security.MessageDigest;

public class Weibo {

    private static Weibo instance;

    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    private Weibo(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
        if (instance == null || !appKey.equals(instance.appKey)) {
            instance = new Weibo(appKey, redirectUrl, scope);
        }
        return instance;
    }

    /**
     * The Weibo app's answer when its user (uid) allows the SSO request: "uid", "access_token"
     * (hex MD5 of "appKey:uid") and "expires_in".
     */
    public static Intent answer(Intent request, String uid) {
        Intent result = new Intent();
        result.putExtra("uid", uid);
        result.putExtra("access_token", md5(request.getStringExtra("appKey") + ":" + uid));
        result.putExtra("expires_in", "7776000");
        return result;
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
