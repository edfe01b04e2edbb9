/*
 * The owner's progress dialog and key are written back on the main thread in onPostExecute. The
 * shared progress dialog is closed and the owner's reference cleared first, so a failed fetch
 * never leaves a spinner behind. On failure it only toasts "get_appkey_error", and the owner stays
 * without a key. On success the key goes into the owner and under "qq_key" in "DataCache" before
 * loginOrLogout is called again with the same argument, which then finds the key set.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import android.os.AsyncTask;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.net.AppKeyInfo;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

/**
 * Fetches the "qq" app key off the UI thread, caches it, then goes on with the QQ flow.
 */
final class QqAppKeyTask extends AsyncTask<Void, Void, AppKeyInfo> {
    final QqLogin owner;
    final String login;

    QqAppKeyTask(QqLogin owner, String login) {
        this.owner = owner;
        this.login = login;
    }

    @Override
    protected AppKeyInfo doInBackground(Void... params) {
        // Runs on a worker thread; a null answer means the key could not be fetched.
        return UserAuthService.fetchAppKey(this.owner.activity, "qq");
    }

    @Override
    protected void onPostExecute(AppKeyInfo appKeyInfo) {
        ProgressDialogUtil.dismiss();
        this.owner.progressDialog = null;
        if (appKeyInfo == null) {
            Toast.makeText(this.owner.activity, this.owner.activity.getResources().getString(ResourceUtil.getResourceId(this.owner.activity, "string", "get_appkey_error")), Toast.LENGTH_LONG).show();
            return;
        }
        this.owner.appKey = appKeyInfo.getAppKey();
        CacheStore.saveValue(this.owner.activity, "DataCache", "qq_key", this.owner.appKey, null);
        this.owner.loginOrLogout(this.login);
    }
}
