/*
 * Wraps android.util.Log so every level goes through one class; each method passes the tag through
 * unchanged and the message through String.valueOf, which turns a null message into the text
 * "null".
 */
package so.contacts.hub.util;

import android.util.Log;

/**
 * The app's log: one place that writes to the Android log under the caller's tag.
 */
public class DebugLog {

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs at error level with the throwable's stack trace after the message.
     */
    public static void logErrorThrowable(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
