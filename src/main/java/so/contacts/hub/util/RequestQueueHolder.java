/*
 * Holds one lazily created Volley RequestQueue for the whole app, built from the application
 * context.
 */
package so.contacts.hub.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import so.contacts.hub.ContactsApp;

public class RequestQueueHolder {
    private static volatile RequestQueue queue;

    /**
     * 获取共享的 Volley RequestQueue，首次使用时创建
     */

    public static RequestQueue getRequestQueue() {
        if (queue == null)
            initRequestQueue(ContactsApp.getAppContext());
        return queue;
    }

    private static void initRequestQueue(Context context) {
        // The volatile field publishes the queue to other threads, and the inner check stops a
        // thread that waited on the lock from building a second queue.
        if (queue == null) {
            synchronized (RequestQueueHolder.class) {
                if (queue == null) {
                    queue = Volley.newRequestQueue(context);
                }
            }
        }
    }
}
