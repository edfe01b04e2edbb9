/*
 * Login callback that reaches YellowPageFragment through the handler's owner: failure marks the
 * fragment logged out, success refreshes its login state.
 */
package so.contacts.hub.ui;

import so.contacts.hub.account.LoginCallback;

class LoginStateCallback implements LoginCallback {
    final FragmentMessageHandler handler;

    LoginStateCallback(FragmentMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onFail(int type) {
        handler.owner.setLoginState(false, null);
    }

    @Override
    public void onSuccess() {
        handler.owner.refreshLoginState();
    }
}
