/*
 * Static wrappers over android.util.Log at debug and info level. Lines go to logcat under the
 * given tag, with the stack trace when a Throwable is passed.
 */
package com.lenovo.lps.reaper.sdk.common;

import android.util.Log;

/**
 * The tracker's log lines.
 */
public final class Logger {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message, Throwable e) {
        Log.d(tag, message, e);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
