/*
 * Stand-in for the legacy Sina Weibo SDK 2.x (com.weibo.sdk.android.sso.SsoHandler): only the
 * members the app calls. authorize starts the Weibo app's SSO screen for a result (request code
 * 32973) with the app key, redirect URL, scope and calling package; the activity hands the result
 * to authorizeCallBack, which answers the listener with the Weibo app's values.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {

    private final Activity activity;
    private final Weibo weibo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, Weibo weibo) {
        this.activity = activity;
        this.weibo = weibo;
    }

    public void authorize(WeiboAuthListener listener) {
        authorize(listener, activity.getPackageName());
    }

    public void authorize(WeiboAuthListener listener, String packageName) {
        this.listener = listener;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));
        intent.putExtra("appKey", weibo.appKey);
        intent.putExtra("redirectUri", weibo.redirectUrl);
        intent.putExtra("scope", weibo.scope);
        intent.putExtra("packagename", packageName);
        // No web fallback: without the Weibo app this throws ActivityNotFoundException; the SDK
        // opens a web dialog.
        activity.startActivityForResult(intent, 32973);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != 32973 || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("access_token") != null) {
            listener.onComplete(data.getExtras());
        } else {
            // Errors also land here; the SDK reports them through onError or onWeiboException.
            listener.onCancel();
        }
    }
}
