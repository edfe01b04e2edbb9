package com.lenovo.lsf.lenovoid.userauth.login;

import android.accounts.Account;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;
import com.tencent.tauth.Tencent;

/**
 * Starts QQ login or binding through the Tencent SDK. The activity must implement SsoBindHost.
 */
public final class QqLogin extends BaseLogin {
    private Tencent tencent;
    String bindTarget;
    Activity activity;
    private SsoBindHost callback;
    String appKey;
    private String extraA;
    private String extraB;
    private String extraC;
    ProgressDialog progressDialog;

    public QqLogin(Activity activity, String bind, String legal, String legal2) {
        this.activity = activity;
        this.callback = (SsoBindHost)activity;
        this.extraA = bind;
        this.extraB = legal;
        this.extraC = legal2;
    }

    /**
     * With no valid session, login starts with a listener that is given the flow name. With a
     * valid session it logs out instead, and no listener is called. The SDK knows the app by the
     * QQ app key. If createInstance throws, the method returns without any message to the user.
     */
    final void loginOrLogout(String login) {
        try {
            this.tencent = Tencent.createInstance(this.appKey, this.activity);
        } catch (Exception e) {
            return;
        }
        if(!this.tencent.isSessionValid()) {
            QqLoginListener listener = new QqLoginListener(this, login);
            this.tencent.login(this.activity, "get_user_info,get_simple_userinfo", listener);
        } else {
            this.tencent.logout(this.activity);
        }

    }

    private void initTencent(String login) {
        CacheStore.getInstance();
        this.appKey = CacheStore.getValue((Context)this.activity, "DataCache", "qq_key", (Account)null);
        // With no cached key, QqAppKeyTask fetches it behind a progress dialog. Otherwise
        // login proceeds at once.
        if(this.appKey == null) {
            this.progressDialog = new ProgressDialog(this.activity);
            ProgressDialogUtil.showProgress(this.activity, this.progressDialog, this.activity.getResources().getString(ResourceUtil.getResourceId(this.activity, "string", "get_appkey_progress")));
            (new QqAppKeyTask(this, login)).execute(new Void[0]);
        } else {
            this.loginOrLogout(login);
        }
    }

    public final void login() {
        // "Login" or "Bind" is passed down to tell the listener which flow is running.
        this.initTencent("Login");
    }

    public final void bind(String token) {
        this.bindTarget = token;
        this.initTencent("Bind");
    }
}
