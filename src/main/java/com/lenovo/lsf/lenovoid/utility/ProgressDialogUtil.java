/*
 * One dialog is tracked in a static field shared by all screens. Showing a new one first dismisses
 * the tracked one. dismiss tolerates a dialog whose window is already gone, logs the exception,
 * and always forgets the dialog.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog a sign-in screen shows while it waits for the server.
 */
public final class ProgressDialogUtil {
    private static ProgressDialog current;

    public static void showProgress(Activity activity, ProgressDialog dialog, String text) {
        dismiss();
        dialog.setMessage(text);
        dialog.setCancelable(false);
        dialog.show();
        current = dialog;
    }

    public static void dismiss() {
        if (current != null) {
            try {
                current.dismiss();
            } catch (Exception e) {
                LogUtil.info("ProgressDialogUtil", e.toString());
            }
            current = null;
        }
    }
}
