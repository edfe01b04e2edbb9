/*
 * Declares the app-wide account operations: registration, token fetching, password or check-code
 * login, account binding, password reset and login-state queries. registerAccount, the login
 * methods, registerWithMobile, bindAccount and resetPassword report their outcome through a
 * LoginCallback parameter, and fetchToken through a ResultCallback, instead of returning a value.
 * AccountListener objects are attached with addListener and detached with removeListener, and
 * expose login, logout and login-failure events.
 */
package so.contacts.hub.account;

import android.content.Context;

import so.contacts.hub.core.PTUser;

public interface AccountService {
    public void init(Context context);

    /**
     * 返回当前用户PTUser
     */
    public PTUser getCurrentUser();

    /**
     * 注册
     */
    public void registerAccount(Context context, String account, String pwd, String checkCode,
            LoginCallback loginCallback);

    /**
     * 获取token
     */
    public void fetchToken(Context context, String account, String pwd,ResultCallback<String> resultCallback);

    public void loginWithPassword(Context context, String account, String pwd,LoginCallback callback);

    public void loginWithCode(Context context, String mobile, int type, LoginCallback callback);

    public void setToken(String token);

    public String getUserId();

    /**
     * 绑定用户
     */
    public void bindAccount(String checkCodeOrTAccount, int thirdParty, int accountType,
            LoginCallback loginCallback);

    public void registerWithMobile(Context context, String mobile, String pwd, String checkCode,LoginCallback callback);

    public void resetPassword(Context context, String mobile, String pwd,LoginCallback callback);

    public boolean isLoggedIn();

    /**
     * 注册账号状态监听器
     */
    public void addListener(AccountListener listener);

    /**
     * 移除账号状态监听器
     */
    public void removeListener(AccountListener listener);
}
