/*
 * Implements AccountProvider on top of the UserAuthManager library through a lazily created
 * singleton, whose constructor registers a logout receiver and a session listener once. The field
 * uid caches the service token. getUserId refreshes it, and a successful login stores the token
 * reported to LenovoLoginListener. getAccountInfo reads that cached value, so it relies on one of
 * those having run first. isLoggedIn asks the library for the status on every call instead of
 * caching it.
 */
package so.contacts.hub.account;

import android.content.Context;

import com.lenovo.lsf.lenovoid.AccountResult;
import com.lenovo.lsf.lenovoid.Completion;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.userauth.UserAuthManager;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.util.DebugLog;

class LenovoAccountProvider implements AccountProvider {
    private static LenovoAccountProvider instance;
    /**
     * Written here by getUserId and by LenovoLoginListener after a successful login; null until
     * either has run, in which case getAccountInfo queries with a null token.
     */
    String uid;

    private LenovoAccountProvider() {
    	UserAuthManager.getInstance().registerLogoutReceiver(ContactsApp.getAppContext(), (Completion) null);
    	UserAuthManager.getInstance().setSessionListener(new LenovoSessionListener());
    }

    public static LenovoAccountProvider getInstance() {
        if (instance == null)
            instance = new LenovoAccountProvider();
        return instance;
    }

    /**
     * Fetches the service token, caches it in uid for getAccountInfo, and then maps that token to
     * the account id that is returned.
     */
    @Override
    public String getUserId(boolean badge) {
        uid = UserAuthManager.getServiceToken(ContactsApp.getAppContext(), "account.example", false, null, null);
        String usedId = UserAuthManager.getAccountId(ContactsApp.getAppContext(), uid,
                "account.example");
        DebugLog.logDebug("HubAccount", "LenovoAccount-getUid, userid = "+usedId);
        return usedId;
    }

    /**
     * Returns null when the library has no user info for the cached token; otherwise the account
     * name becomes the mobile and the library's current account becomes the username.
     */
    @Override
    public AccountInfo getAccountInfo() {
        AccountResult lenovoUserInfo = UserAuthManager.getUserInfo(ContactsApp.getAppContext(), uid,
        		"account.example");
        if (lenovoUserInfo == null) {
            return null;
        }
        DebugLog.logDebug("HubAccount", "lenovo getAccountInfo: " + lenovoUserInfo.getAccountName());
        AccountInfo result = new AccountInfo();
        result.setMobile(lenovoUserInfo.getAccountName());
        result.setUsername(UserAuthManager.getCurrentAccount(ContactsApp.getAppContext()));
        return result;
    }

    /**
     * The listener keeps a reference to this provider so that a successful result updates uid
     * before loginCallback.onSuccess runs.
     */
    @Override
    public void login(Context context, LoginCallback loginCallback) {
        UserAuthManager.getServiceToken(context, "account.example", false, new LenovoLoginListener(this, loginCallback), null);
    }


    @Override
    public int getLoginType() {
        return 6;
    }

    @Override
    public int getAccountType() {
        return 2;
    }

    /**
     * Only LOGIN_STATUS.ONLINE counts as logged in; any other status returns false.
     */
    @Override
    public boolean isLoggedIn() {
        boolean result = UserAuthManager.getLoginStatus(ContactsApp.getAppContext()) == LOGIN_STATUS.ONLINE;
        DebugLog.logDebug("HubAccount", "lenovon is login: " + result);
        return result;
    }
}
