/*
 * Both entry points share one check. If a user is logged in, callback.onSuccess runs at once. If
 * not, the login screen opens only when showLogin is true, and the callback then waits for the
 * next login. Logged out without showLogin, the callback is never called.
 */
package so.contacts.hub.account;

import android.content.Context;

/**
 * The account when the app starts and after the user's data changed: a callback hears whether a
 * user is logged in, and the login screen opens for it only when asked to. The open platform asks
 * whether a user is logged in and the user's phone number.
 */
public class AccountHelper {

    public static void initAccount(Context context, LoginCallback callback, boolean showLogin) {
        checkAccount(callback, showLogin);
    }

    public static void refreshAccount(Context context, LoginCallback callback, boolean showLogin) {
        checkAccount(callback, showLogin);
    }

    public static boolean hasAccount() {
        return AccountManager2.getInstance().isLoggedIn();
    }

    /**
     * The logged-in user's phone number, or null.
     */
    public static String getAccName() {
        // Uses the type-1 linked account of the stored user.
        return AccountManager2.getInstance().getUserId();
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
