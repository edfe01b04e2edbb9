/*
 * Login and logout both queue message 2 on the fragment's handler, so the reload runs from the
 * handler's queue rather than inside the account callback. A failed login queues nothing.
 */
package so.contacts.hub.ui;

import so.contacts.hub.account.AccountListener;

/**
 * Reloads the "my" page (message 2) whenever the user logs in or out.
 */
class AccountStateListener implements AccountListener {
    final FragmentMessageHandler handler;

    AccountStateListener(FragmentMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onLoggedIn() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onLoggedOut() {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onLoginFailed() {
    }
}
