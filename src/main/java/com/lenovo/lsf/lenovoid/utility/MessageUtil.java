/*
 * showMessage posts a short toast to the main looper, so it works from worker threads, and it uses
 * the application context so the toast does not depend on a screen. showError builds the dialog
 * directly, so it needs an activity context and the main thread. The int overloads resolve the
 * string resource first.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Messages to the user: a toast (from any thread) or an error dialog on a screen.
 */
public final class MessageUtil {

    public static void showMessage(Context context, int resId) {
        showMessage(context, context.getString(resId));
    }

    public static void showMessage(Context context, String text) {
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(context.getApplicationContext(), text));
    }

    public static void showError(Context context, int resId) {
        showError(context, context.getString(resId));
    }

    public static void showError(Context context, String text) {
        new AlertDialog.Builder(context).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
