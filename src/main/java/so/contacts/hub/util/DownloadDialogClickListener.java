/*
 * Handles a view click by dismissing the task's dialog and then calling cancelTask, so the dialog
 * field must be set first.
 */
package so.contacts.hub.util;

import android.view.View;

class DownloadDialogClickListener
    implements View.OnClickListener {
    final DownloadApkTask task;

    DownloadDialogClickListener(DownloadApkTask paramDownloadApkTask) {
        task = paramDownloadApkTask;
    }

    @Override
    public void onClick(View paramView) {
        task.dialog.dismiss();
        task.cancelTask();
    }
}
