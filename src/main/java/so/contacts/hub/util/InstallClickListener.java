/*
 * Handles "update now" in the update dialog. After dismissing the dialog, it looks for an APK
 * already downloaded for the offered version at the manager's download path. If one exists it goes
 * to installApk, which reads the force flag from info. Otherwise downloadApk fetches it from the
 * info's URL, using the forceUpdate flag captured when the dialog was built.
 */
package so.contacts.hub.util;

import android.app.Activity;
import android.view.View;

import java.io.File;

import so.contacts.hub.widget.CommonDialog;

class InstallClickListener implements View.OnClickListener {
    
    final UpdateManager manager;
    private final CommonDialog dialog;
    private final UpdateInfo info;
    private final Activity activity;
    private final boolean forceUpdate;
    
    InstallClickListener(UpdateManager manager,
            final CommonDialog dialog, final UpdateInfo info,
            final Activity activity, final boolean forceUpdate) {
        this.manager = manager;
        this.dialog = dialog;
        this.info = info;
        this.activity = activity;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        File file = new File(manager.getApkFilePath(info.getVersion()));
        if (file.exists()) {
            // 提示安装 
            manager.installApk(activity, file.getAbsolutePath(), info.isForceUpdate());
        } else {
            // 提示升级并下载 
            manager.downloadApk(activity, forceUpdate, info.getDownUrl(), info.getVersion());
        }
    }
}
