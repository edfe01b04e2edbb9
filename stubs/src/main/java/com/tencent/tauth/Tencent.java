/*
 * Stand-in for the Tencent QQ Connect SDK (com.tencent.tauth.Tencent): only the members the app
 * calls. QQ is an outside app: login waits for the QQ user's answer, which only confirm (the QQ
 * app's side, called by a test) gives; the answer's open id and access token are computed from
 * the app id and the QQ number (hex MD5 of "appId:qq", then of "appId:openid"), so a token made
 * for another app id is refused by a server that checks it against its own key.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

public class Tencent {

    private static Tencent pending;

    private final String appId;
    private IUiListener listener;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        // Ignores expiry here; the SDK also checks that the token has not expired.
        return accessToken != null;
    }

    /**
     * Returns nothing and opens nothing here; the SDK's login returns an int and opens QQ or a web
     * page.
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        this.listener = listener;
        pending = this;
    }

    public void logout(Context context) {
        accessToken = null;
    }

    /**
     * The QQ user signs in as the number and allows the app: the waiting login completes with
     * {"openid", "access_token", "expires_in"}. Returns false when no login waits.
     */
    public static boolean confirm(String qq) throws JSONException {
        Tencent tencent = pending;
        if (tencent == null) {
            return false;
        }
        pending = null;
        String openId = md5(tencent.appId + ":" + qq);
        tencent.accessToken = md5(tencent.appId + ":" + openId);
        tencent.listener.onComplete(new JSONObject().put("openid", openId)
                .put("access_token", tencent.accessToken).put("expires_in", 7776000));
        return true;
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
