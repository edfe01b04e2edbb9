/*
 * Receives account state changes: logged in, logged out, or login failed.
 */
package so.contacts.hub.account;

public interface AccountListener {
	void onLoggedIn();
	void onLoggedOut();
	void onLoginFailed();
}
