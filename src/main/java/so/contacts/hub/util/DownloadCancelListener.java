/*
 * Passes a dialog cancel event, such as a back press, to the held download task by calling its
 * cancelTask method.
 */
package so.contacts.hub.util;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final DownloadApkTask task;

    DownloadCancelListener(DownloadApkTask paramDownloadApkTask) {
        task = paramDownloadApkTask;
    }

    @Override
    public void onCancel(DialogInterface paramDialogInterface) {
        task.cancelTask();
    }
}
