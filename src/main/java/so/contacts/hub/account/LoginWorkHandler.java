/*
 * The handler is tied to the main looper in its constructor, so notifyLoggedIn runs on the main
 * thread whichever thread sent message 5.
 */
package so.contacts.hub.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Work after a login, on the main thread. Message 5 (sent by LoginHandler once the login's own
 * callback has heard): tells the callbacks waiting for a login and the account listeners.
 */
class LoginWorkHandler extends Handler {

    final AccountManager2 owner;

    LoginWorkHandler(AccountManager2 owner) {
        // The main looper is used rather than the creating thread's, so the handler can be built
        // on any thread.
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Other message codes are ignored.
        case 5:
            owner.notifyLoggedIn();
            break;
        }
    }
}
