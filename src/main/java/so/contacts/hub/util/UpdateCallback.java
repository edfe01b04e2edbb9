/*
 * Listener for a user-requested update check, which reports every outcome. It toasts when the
 * request failed or skipped, and toasts when there is no differing version. Otherwise it saves the
 * check time and shows the update dialog, without the one-day limit the silent check applies.
 * Finally it sends the outer callback its onMethodEnd, matching the onMethodBegin from
 * checkUpdateWithInstall.
 */
package so.contacts.hub.util;

import android.app.Activity;
import android.text.TextUtils;

import so.contacts.hub.R;

class UpdateCallback implements MethodTraceListener {

    final UpdateManager manager;
    private final Activity activity;
    private final MethodTraceListener callback;

    UpdateCallback(UpdateManager manager, Activity activity, MethodTraceListener callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onMethodBegin(Object... params) {
    }
    
    @Override
    public void onMethodEnd(Object... params) {
        // This branch also runs when checkUpdate ends at once because a request is already
        // running, so that case shows the failure toast.
        if (params == null || params.length <= 0 || params[0] == null) {
            // 请求失败 
            manager.showToastOnMainThread(activity, activity.getString(R.string.version_request_failed));
        } else {
            UpdateInfo info = (UpdateInfo) params[0];
            String channel = manager.getChannel(activity);
            if (TextUtils.isEmpty(info.getVersion()) || channel.equals(info.getVersion())) {
                // 没有新版本 
                manager.showToastOnMainThread(activity, activity.getString(R.string.version_no_new_version));
            } else {
                manager.saveCheckTime(activity);
                manager.showUpdateDialog(activity, info);
            }
        }
        // The outer listener is called with no arguments, so it learns only that the check ended,
        // not its result.
        if (callback != null) {
            callback.onMethodEnd();
        }
    }
    
}
