/*
 * Runnable that calls Config.logout on the thread that runs it; LogoutClickListener starts it on a
 * new thread.
 */
package so.contacts.hub.ui;

import so.contacts.hub.core.Config;

class LogoutTask implements Runnable {

    final LogoutClickListener listener;

    LogoutTask(LogoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Config.logout();
    }
}
