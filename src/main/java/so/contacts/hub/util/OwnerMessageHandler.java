/*
 * Runs on the given Looper's thread and passes each message's string to the MessageReceiver: what
 * 0 goes to processMessage, what 1 to processResult, and other codes are dropped.
 */
package so.contacts.hub.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class OwnerMessageHandler extends Handler {
    public OwnerMessageHandler(MessageReceiver messageReceiver, Looper looper) {
        super(looper);
        this.owner = messageReceiver;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj must be a String or null, or this cast throws.
        String str = (String) message.obj;
        switch (message.what) {
            case 0:
                this.owner.processMessage(str);
                return;
            case 1:
            	this.owner.processResult(str);
                return;
            default:
                return;
        }
    }
    
    final MessageReceiver owner;
}
