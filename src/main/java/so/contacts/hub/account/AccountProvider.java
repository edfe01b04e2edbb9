/*
 * Package-private contract for an account backend: user id, account info, interactive login,
 * numeric type codes and current login state.
 */
package so.contacts.hub.account;

import android.content.Context;

interface AccountProvider {
	String getUserId(boolean badge);

	AccountInfo getAccountInfo();

	void login(Context context, LoginCallback loginCallback);

	int getLoginType();

	int getAccountType();

	boolean isLoggedIn();
}
