/*
 * Handler bound to the given Looper that shows a short toast with a fixed message whenever it
 * handles a message. showToastOnMainThread builds one on the main looper so that callers on worker
 * threads can show toasts.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class ToastHandler extends Handler {
    
    final UpdateManager manager;
    private final Context context;
    private final String message;
    
    ToastHandler(UpdateManager manager, Looper looper, Context context,
            String message) {
        super(looper);
        this.manager = manager;
        this.context = context;
        this.message = message;
    }

    @Override
    public void handleMessage(Message msg) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        
        super.handleMessage(msg);
    }
}
