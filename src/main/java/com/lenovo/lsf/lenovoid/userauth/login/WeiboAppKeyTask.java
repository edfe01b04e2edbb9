/*
 * Fetches the Sina Weibo app key in the background when WeiboLogin has none cached. On the UI
 * thread it then caches the key and callback URL, builds the Weibo instance and starts SSO
 * authorization through the host activity. A null result shows an error toast instead. In both
 * cases the progress dialog opened by WeiboLogin is closed.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import android.os.AsyncTask;
import android.util.AndroidRuntimeException;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.net.AppKeyInfo;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.sso.SsoHandler;

final class WeiboAppKeyTask extends AsyncTask {
    final WeiboLogin owner;

    WeiboAppKeyTask(WeiboLogin owner) {
        this.owner = owner;
    }

    @Override
    protected final Object doInBackground(Object[] arg0) {
        return UserAuthService.fetchAppKey(this.owner.activity, "sina");
    }

    @Override
    protected final void onPostExecute(Object result) {
        AppKeyInfo appKeyInfo = (AppKeyInfo)result;
        // A null result means the fetch failed. Nothing is cached, so the next login fetches
        // again.
        if(appKeyInfo != null) {
            LogUtil.info("SinaWeibo", "appkey = " + appKeyInfo);
            this.owner.appKey = appKeyInfo.getAppKey();
            String callbackUrl = appKeyInfo.getCallbackUrl();
            CacheStore.getInstance();
            CacheStore.saveValue(this.owner.activity, "DataCache", "weibo_key", this.owner.appKey, null);
            CacheStore.getInstance();
            CacheStore.saveValue(this.owner.activity, "DataCache", "weibo_callback_url", callbackUrl, null);
            Weibo weibo = Weibo.getInstance(this.owner.appKey, callbackUrl, "username,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
            // The host activity owns the SsoHandler, and authorization runs only if the activity
            // created one.
            this.owner.callback.initSsoHandler(weibo);
            SsoHandler ssoHandler = this.owner.callback.getSsoHandler();
            if(ssoHandler != null) {
                WeiboAuthCallback listener = new WeiboAuthCallback(this.owner);
                // This path calls authorize without the package name that WeiboLogin passes on its
                // cached path.
                ssoHandler.authorize(listener);
            }
        } else {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(ResourceUtil.getResourceId(this.owner.activity, "string", "get_appkey_error")), 1).show();
        }

        if(this.owner.progressDialog != null) {
            // dismiss can throw if the activity's window is already gone. Those exceptions are
            // logged, and the dialog reference is still cleared.
            try {
                this.owner.progressDialog.dismiss();
            } catch (IllegalArgumentException iae) {
                LogUtil.info("SinaWeibo", iae.toString());
            } catch (AndroidRuntimeException are) {
                LogUtil.info("SinaWeibo", are.toString());
            }

            this.owner.progressDialog = null;
        }

    }
}
