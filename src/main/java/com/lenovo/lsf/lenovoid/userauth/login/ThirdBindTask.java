/*
 * Binds in two steps. On a worker thread it reads the ticket stored under userName in "TgtData"
 * and sends it with the type and the uid/token pair. On the main thread it toasts the outcome.
 * Only the code "0000" counts as success and closes the activity; any other code drops its first
 * five characters, is shown as resolved error text, and the screen stays open.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

/**
 * Binds a third-party user (uid, access token) to the signed-in user; the screen closes once bound.
 */
final class ThirdBindTask extends AsyncTask<String, Void, String> {
    final Activity activity;
    final String userName;
    final String type;

    ThirdBindTask(Activity activity, String userName, String type) {
        this.activity = activity;
        this.userName = userName;
        this.type = type;
    }

    @Override
    protected String doInBackground(String... values) {
        String tgt = CacheStore.getValue(this.activity, "TgtData", this.userName, null);
        // values must hold two entries, the uid first and the token second, as both the QQ and the
        // Weibo callbacks pass them.
        return UserAuthService.bindThird(this.activity, tgt, this.type, values[0], values[1]);
    }

    @Override
    protected void onPostExecute(String code) {
        if ("0000".equals(code)) {
            Toast.makeText(this.activity, this.activity.getString(ResourceUtil.getResourceId(this.activity, "string", "com_lenovo_lsf_bind_success")), Toast.LENGTH_SHORT).show();
            this.activity.finish();
        } else {
            Toast.makeText(this.activity, ErrorMessageResolver.getInstance().getMessage(this.activity, code.substring(5)), Toast.LENGTH_SHORT).show();
        }
    }
}
