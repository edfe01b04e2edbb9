/*
 * Holds the screen it was created for and finishes it on any intent it receives, without checking
 * the action; the screen's registration filter decides which broadcasts arrive.
 */
package com.lenovo.lsf.lenovoid.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen when the SDK's screens are told to close (CLOSE_SDK_ALL_ACTIVITIES).
 */
public final class CloseSdkReceiver extends BroadcastReceiver {
    private final Activity activity;

    public CloseSdkReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
