/*
 * First step of a provider login: success hands off to a ProviderLoginTask through Config.execute.
 * Failure and cancel go straight to loginHandler as messages 101 and 104.
 */
package so.contacts.hub.account;

import android.content.Context;

import so.contacts.hub.core.Config;

/**
 * Hears the provider's own login: on success the account server is asked next
 * (ProviderLoginTask); a failure or cancel ends the login.
 */
class ProviderLoginCallback implements LoginCallback {

    private final Context context;
    final AccountManager2 owner;

    ProviderLoginCallback(AccountManager2 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        // The server call blocks, so it runs through Config.execute rather than inside this
        // callback.
        Config.execute(new ProviderLoginTask(owner, context));
    }

    @Override
    public void onFail(int failReason) {
        // The provider's own reason is kept as errorCode for the handler of 101.
        owner.errorCode = failReason;
        owner.loginHandler.sendEmptyMessage(101);
    }

    @Override
    public void onCancel() {
        owner.loginHandler.sendEmptyMessage(104);
    }
}
