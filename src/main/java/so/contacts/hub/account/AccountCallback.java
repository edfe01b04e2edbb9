/*
 * One method, which receives the account value the user picked from the list.
 */
package so.contacts.hub.account;

/**
 * Told when the user picks one of the values remembered for an input (see QqInputWatcher).
 */
public interface AccountCallback {
    void onPopupListViewItemClick(String account);
}
