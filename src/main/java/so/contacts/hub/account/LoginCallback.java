/*
 * ProviderLoginCallback implements it to hear the provider's own login.
 */
package so.contacts.hub.account;

/**
 * Outcome of a login.
 */
public interface LoginCallback {
    void onSuccess();

    void onFail(int failReason);

    void onCancel();
}
