/*
 * Runs when a silent version check finishes. If the server returned a version string that differs
 * from the installed version, it shows the update dialog, but only for a forced update or when a
 * day has passed since the last recorded check. It then saves the check time just before showing
 * the dialog.
 */
package so.contacts.hub.util;

import android.app.Activity;
import android.text.TextUtils;

class CheckUpdateCallback implements MethodTraceListener {
    
    final UpdateManager manager;
    private final Activity activity;
    
    CheckUpdateCallback(UpdateManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onMethodBegin(Object... params) {
    }
    
    @Override
    public void onMethodEnd(Object... params) {
        // An empty or null result means the request failed or was skipped, and a silent check
        // shows nothing in that case.
        if (params != null && params.length > 0 && params[0] != null) {
            UpdateInfo info = (UpdateInfo) params[0];
            String channel = manager.getChannel(activity);
            // This is an equality test, not an ordering. Any non-empty server version that differs
            // from the installed one counts as new.
            if (!TextUtils.isEmpty(info.getVersion()) && !channel.equals(info.getVersion())) {
                // 有新版本 
                if (info.isForceUpdate() || manager.shouldCheckUpdate(activity)) {
                    manager.saveCheckTime(activity);
                    manager.showUpdateDialog(activity, info);
                }
            }
        }
    }

}
