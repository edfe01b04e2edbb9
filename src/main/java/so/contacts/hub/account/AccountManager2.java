/*
 * One lazily created instance owns the logged-in user, held in memory and as Gson JSON under
 * "pt_user" in the private "hub_account" preferences. Each request method stores its callback in
 * loginCallback and hands the work to Config's executor, the HTTP client or the provider; outcomes
 * come back through loginHandler on the main looper. A stored login passes through storeUser,
 * which clears order messages when the session token changes. notifyLoggedIn drains the one-shot
 * login callbacks before telling the long-lived listeners, while logout removes the stored user
 * and tells only the listeners.
 */
package so.contacts.hub.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.http.bean.CaptchaRequest;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.ui.yellowpage.YellowPageLoginActivity;
import so.contacts.hub.util.ByteUtil;
import so.contacts.hub.util.DebugLog;

/**
 * The app's account: the logged-in user, kept in preferences so that it survives restarts, and
 * the listeners told when it logs in or out. Logins, code checks and password changes run on
 * the worker pool against the account server; loginHandler reports their outcome to
 * loginCallback on the main thread.
 */
public class AccountManager2 {

    /**
     * The account server endpoint; it is package-private so other classes of this package can use
     * it.
     */
    static final String ACCOUNT_URL = "http://api.service.example/server/interface.s";
    private static final String PREFS = "hub_account";
    private static final String KEY_USER = "pt_user";

    private static AccountManager2 instance;

    /**
     * Null before the first read from preferences and whenever nobody is logged in; getCurrentUser
     * fills it on demand.
     */
    private PTUser user;
    /**
     * One-shot entries: each hears only the next login, after which notifyLoggedIn removes it. The
     * list is guarded by its own lock.
     */
    private final List<LoginCallback> loginCallbacks = new ArrayList<LoginCallback>();
    private final List<AccountListener> listeners = new ArrayList<AccountListener>();

    /** The device's sign-in account (login type 6), the app's linked account type 2. */
    final AccountProvider provider = LenovoAccountProvider.getInstance();
    /**
     * Bound to the main looper, so the outcomes it delivers run on the main thread whatever thread
     * posted them.
     */
    final LoginHandler loginHandler = new LoginHandler(this, Looper.getMainLooper());
    /** After a login succeeds (message 5): tells the waiting callbacks and the listeners. */
    final Handler workHandler = new LoginWorkHandler(this);
    /** Hears the outcome of the request running now. */
    LoginCallback loginCallback;
    int errorCode = -1;
    /**
     * Set to true by the three login methods, but not by the code check or the password change.
     */
    boolean loggingIn;

    public static synchronized AccountManager2 getInstance() {
        if (instance == null) {
            instance = new AccountManager2();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return ContactsApp.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized PTUser getCurrentUser() {
        // Loads at most once while a user is stored: later calls return the cached object. A
        // missing "pt_user" key leaves user null, so the key is read again on the next call.
        if (user == null) {
            String json = prefs().getString(KEY_USER, null);
            if (json != null) {
                user = Config.mGson.fromJson(json, PTUser.class);
            }
        }
        return user;
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    /**
     * The logged-in user's linked account of the type (1: phone number), or null.
     */
    public RelateUserResponse getRelateUser(int type) {
        PTUser current = getCurrentUser();
        if (current == null || current.relate_users == null) {
            return null;
        }
        // The first linked account of the type wins; later duplicates are ignored.
        for (RelateUserResponse relateUser : current.relate_users) {
            if (relateUser.type == type) {
                return relateUser;
            }
        }
        return null;
    }

    /**
     * The logged-in user's phone number, which names the account on the account server; null
     * when nobody is logged in.
     */
    public String getUserId() {
        RelateUserResponse phone = getRelateUser(1);
        return phone == null ? null : phone.accName;
    }

    /**
     * Opens the login screen; the callback, if any, hears of the next successful login, whichever
     * way the user logs in there.
     */
    public void login(LoginCallback callback) {
        // The callback is registered before the screen starts, so it cannot miss a login finished
        // there.
        if (callback != null) {
            addLoginCallback(callback);
        }
        Intent intent = new Intent(ContactsApp.getAppContext(), YellowPageLoginActivity.class);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ContactsApp.getAppContext().startActivity(intent);
    }

    /**
     * Asks the server to send a code to phone by SMS; the callback gets the number the SMS comes
     * from, or an error code (1002 refused, 1003 no answer).
     */
    public void requestCaptcha(Context context, String phone, String type, ResultCallback<String> callback) {
        CaptchaRequest request = new CaptchaRequest(phone, type);
        PTHTTP.getInstance().asynPost(ACCOUNT_URL, request.getData(), new CaptchaAnswer(request, callback));
    }

    /**
     * Checks the SMS code without logging in (type 200005: before setting a password).
     */
    public void verifyCaptcha(Context context, String phone, String captcha, String type, LoginCallback callback) {
        // loginCallback holds a single callback and each request method overwrites it, so the
        // latest request's callback is the one in place.
        loginCallback = callback;
        Config.execute(new CaptchaCheckTask(this, phone, captcha, type));
    }

    public void loginByCaptcha(Context context, String phone, String captcha, LoginCallback callback) {
        loginCallback = callback;
        loggingIn = true;
        Config.execute(new CaptchaVerifyTask(this, phone, captcha, context));
    }

    public void loginByPassword(Context context, String phone, String password, LoginCallback callback) {
        loginCallback = callback;
        loggingIn = true;
        Config.execute(new LoginTask(this, phone, password, context));
    }

    /**
     * Logs in with the provider's account: the provider's own login (its screens where it needs
     * them), then the account server makes that account the app's user.
     */
    public void loginByAccount(Context context, LoginCallback callback) {
        loginCallback = callback;
        loggingIn = true;
        // The provider reports back through ProviderLoginCallback, which carries this manager and
        // the context into the server step.
        provider.login(context, new ProviderLoginCallback(this, context));
    }

    /**
     * Sets the password of phone, proven by the SMS code just checked.
     */
    public void setPassword(Context context, String phone, String captcha, String password, LoginCallback callback) {
        loginCallback = callback;
        Config.execute(new ResetPasswordTask(this, phone, password, captcha));
    }

    void onLoginSuccess(Context context) {
        DebugLog.logDebug("HubAccount", "login accepted by the account server");
    }

    /**
     * Stores the user of a login answer (pt_token, relate_users); the callbacks and listeners
     * hear of it through workHandler once the login callback has.
     */
    void generateUserInfoAndSaveUser(String loginAnswer) {
        // Only stores the user; unlike saveUser, it does not call notifyLoggedIn here.
        storeUser(Config.mGson.fromJson(loginAnswer, PTUser.class));
    }

    /**
     * The password as sent to the server: its MD5 digest in lower-case hex.
     */
    String encodePassword(String password) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Takes the MD5 of the UTF-8 bytes as 32 lower-case hex digits, whatever the
            // password's length.
            return ByteUtil.toHexString(md5.digest(password.getBytes("UTF-8")), false);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides MD5 and UTF-8, so these branches are not expected to
            // run; they turn checked exceptions into an unchecked one.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized void storeUser(PTUser ptUser) {
        PTUser previous = getCurrentUser();
        // Orders are cleared only when a previous user exists and the token changes. With old
        // token "a", a new "a" keeps them, while a new "b", a null old token or a null new token
        // clears them. With no previous user, the orders are kept.
        if (previous != null && (previous.pt_token == null || !previous.pt_token.equals(ptUser.pt_token))) {
            OrderMessageManager.getInstance().clearOrders();
        }
        user = ptUser;
        // commit writes synchronously, so the user survives a process kill right after this call.
        prefs().edit().putString(KEY_USER, Config.mGson.toJson(ptUser)).commit();
    }

    /**
     * Stores the user a login returned and tells the waiting callbacks.
     */
    public void saveUser(PTUser ptUser) {
        storeUser(ptUser);
        notifyLoggedIn();
    }

    void notifyLoggedIn() {
        List<LoginCallback> callbacks;
        synchronized (loginCallbacks) {
            // The list is copied and cleared under the lock, and the callbacks then run outside
            // it. A callback may therefore register a new one, which waits for the next login,
            // without deadlock or concurrent modification.
            callbacks = new ArrayList<LoginCallback>(loginCallbacks);
            loginCallbacks.clear();
        }
        for (LoginCallback callback : callbacks) {
            callback.onSuccess();
        }
        // Listeners are copied but kept, so each one hears every later login.
        for (AccountListener listener : listenersCopy()) {
            listener.onLoggedIn();
        }
    }

    public void addListener(AccountListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private List<AccountListener> listenersCopy() {
        synchronized (listeners) {
            return new ArrayList<AccountListener>(listeners);
        }
    }

    /**
     * The callback hears the outcome of the next login.
     */
    public void addLoginCallback(LoginCallback callback) {
        synchronized (loginCallbacks) {
            loginCallbacks.add(callback);
        }
    }

    public void logout() {
        // The user is cleared under the same lock as getCurrentUser and storeUser, so no reader
        // sees the old user once this block ends. Listeners are told outside it, and waiting login
        // callbacks stay registered.
        synchronized (this) {
            user = null;
            prefs().edit().remove(KEY_USER).commit();
        }
        OrderMessageManager.getInstance().clearOrders();
        for (AccountListener listener : listenersCopy()) {
            listener.onLoggedOut();
        }
    }
}
