/*
 * Starts Sina Weibo SSO login or account binding for an activity that must implement SsoBindHost.
 * login and bind record the action, and bind also records the target token. authorize then either
 * uses the cached app key and callback URL at once, or shows a progress dialog and lets
 * WeiboAppKeyTask fetch them and authorize. A WeiboAuthCallback built with this object receives
 * the result.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import android.accounts.Account;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

public final class WeiboLogin extends BaseLogin {
    String bindTarget;
    Activity activity;
    SsoBindHost callback;
    String appKey;
    ProgressDialog progressDialog;
    private String extraA;
    private String extraB;
    private String extraC;
    String action;

    public WeiboLogin(Activity activity, String bind, String legal, String legal2) {
        this.activity = activity;
        // The cast makes the constructor throw ClassCastException if the activity is not an
        // SsoBindHost.
        this.callback = (SsoBindHost)activity;
        this.extraA = bind;
        this.extraB = legal;
        this.extraC = legal2;
    }

    private void authorize() {
        CacheStore.getInstance();
        this.appKey = CacheStore.getValue((Context)this.activity, "DataCache", "weibo_key", (Account)null);
        // With no cached key, WeiboAppKeyTask fetches the key, caches it and authorizes, so this
        // branch returns before any authorization.
        if(this.appKey == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            ProgressDialogUtil.showProgress(this.activity, this.progressDialog, this.activity.getResources().getString(ResourceUtil.getResourceId(this.activity, "string", "get_appkey_progress")));
            (new WeiboAppKeyTask(this)).execute(new Void[0]);
        } else {
            CacheStore.getInstance();
            String callbackUrl = CacheStore.getValue((Context)this.activity, "DataCache", "weibo_callback_url", (Account)null);
            Weibo weibo = Weibo.getInstance(this.appKey, callbackUrl, "username,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
            this.callback.initSsoHandler(weibo);
            SsoHandler ssoHandler = this.callback.getSsoHandler();
            if(ssoHandler != null) {
                WeiboAuthCallback listener = new WeiboAuthCallback(this);
                // The package name is passed to authorize together with the listener.
                String token = this.activity.getPackageName();
                ssoHandler.authorize(listener, token);
            }

        }
    }

    public final void login() {
        // action is set before authorize, whose callback object receives this instance.
        this.action = "login";
        this.authorize();
    }

    public final void bind(String token) {
        this.bindTarget = token;
        this.action = "bind";
        this.authorize();
    }
}
