package so.contacts.hub.account;

import android.content.Context;

/**
 * The account when the app starts and after the user's data changed: a callback hears whether a
 * user is logged in, and the login screen opens for it only when asked to.
 */
public class AccountHelper {

    public static void initAccount(Context context, LoginCallback callback, boolean showLogin) {
        checkAccount(callback, showLogin);
    }

    public static void refreshAccount(Context context, LoginCallback callback, boolean showLogin) {
        checkAccount(callback, showLogin);
    }

    private static void checkAccount(LoginCallback callback, boolean showLogin) {
        if (AccountManager2.getInstance().isLoggedIn()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else if (showLogin) {
            AccountManager2.getInstance().login(callback);
        }
    }
}
