/*
 * JPush alias and tag result callback that logs the alias and each tag with the result code, and
 * saves them through ContactsApp only when the code is 0.
 */
package so.contacts.hub.ui;

import android.text.TextUtils;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.util.DebugLog;

class PushAliasCallback implements TagAliasCallback {
    private static final String TAG = "GetRequestAsyncTask";

    final ConfigFetchTask task;

    PushAliasCallback(ConfigFetchTask task) {
        this.task = task;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        if (!TextUtils.isEmpty(alias)) {
            DebugLog.logInfo(TAG, "set alias [" + alias + "] code=" + code);
        }
        if (tags != null) {
            for (String tag : tags) {
                DebugLog.logInfo(TAG, "set tags [" + tag + "] code=" + code);
            }
        }

        // Any non-zero code is only logged, and nothing is saved.
        switch (code) {
        case 0:
            // An empty alias is skipped; each tag is saved separately.
            if (!TextUtils.isEmpty(alias)) {
                ContactsApp.saveAlias(alias);
            }
            if (tags != null) {
                for (String tag : tags) {
                    ContactsApp.saveTag(tag);
                }
            }

            break;
        }
    }
}
