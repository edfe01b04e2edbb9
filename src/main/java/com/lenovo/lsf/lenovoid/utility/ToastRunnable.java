/*
 * Shows one short toast when run; MessageUtil posts it to the main looper, so it runs on the main
 * thread there.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
    final Context context;
    final String text;

    ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
