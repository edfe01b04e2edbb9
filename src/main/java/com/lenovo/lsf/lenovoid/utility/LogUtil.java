/*
 * Thin static wrappers over android.util.Log at debug, info and error levels; the tag and message
 * pass through unchanged.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.util.Log;

/**
 * The SDK's log lines, under the caller's tag.
 */
public final class LogUtil {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
