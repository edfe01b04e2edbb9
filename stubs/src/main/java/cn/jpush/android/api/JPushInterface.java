/*
 * Stand-in for the JPush push SDK (cn.jpush.android.api): only the members the app calls. The push
 * service is outside this program; this keeps the SDK's local state (stopped or running)
 * and reports results asynchronously on the main looper, as the SDK does.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    private static boolean stopped = true;

    /**
     * The body is empty here, while the JPush SDK's init starts its push service for the app.
     */
    public static synchronized void init(Context context) {
    }

    public static synchronized boolean isPushStopped(Context context) {
        return stopped;
    }

    public static synchronized void resumePush(Context context) {
        stopped = false;
    }

    /** Code 0 is success; a null alias is refused with code 6002. */
    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        final int code = newAlias == null ? 6002 : 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, newAlias, null);
            }
        });
    }
}
