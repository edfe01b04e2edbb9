package so.contacts.hub.open.account;

import so.contacts.hub.account.AccountManager2;

/**
 * The open platform's view of the app's account: comments need a logged-in user, named by the
 * account's phone number.
 */
public class AccountHelper {

	public static boolean hasAccount() {
		return AccountManager2.getInstance().isLoggedIn();
	}

	/**
	 * The logged-in user's phone number, or null.
	 */
	public static String getAccName() {
		return AccountManager2.getInstance().getUserId();
	}
}
