/*
 * Public entry point for account status, user id, service token and user info queries. Each query
 * uses SingleUserAuth when AccountUtil reports system account support, and NormalSingleUserAuth
 * otherwise. The singleton holds app-wide session state: a SessionListener told about logouts, the
 * single pending OneKeyLogin that a new one-key attempt cancels, and a LENOVOUSER_STATUS receiver
 * registered at most once. Every static entry point calls ActionTracker.init first.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.AccountResult;
import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.Completion;
import com.lenovo.lsf.lenovoid.LOGIN_STATUS;
import com.lenovo.lsf.lenovoid.SessionListener;
import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.net.TokenAccount;
import com.lenovo.lsf.lenovoid.net.TokenFetcher;
import com.lenovo.lsf.lenovoid.net.TokenInfo;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.AppInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.userauth.login.OneKeyLogin;

public class UserAuthManager {
    /**
     * Created lazily by getInstance.
     */
    private static UserAuthManager instance = null;
    /**
     * 登出时通知App的回调句柄。
     */
    private SessionListener sessionListener;
    
    /**
     * 当前请求。
     */
    private OneKeyLogin pendingRequest = null;

    /**
     * 是否注册标志位。
     */
    private volatile boolean receiverRegistered = false;
    private LogoutReceiver logoutReceiver = null;

    private UserAuthManager() {
    }

    /**
     * Both backends report 2 for signed in, and any other value maps to OFFLINE.
     */
    public static LOGIN_STATUS getLoginStatus(Context context) {
        ActionTracker.init(context);
        if (AccountUtil.isSystemAccountSupported(context)) {
            int i = SingleUserAuth.getStatus(context);
            if (i == 2)
                return LOGIN_STATUS.ONLINE;
            else
                return LOGIN_STATUS.OFFLINE;
        }
        int i = NormalSingleUserAuth.getStatus(context);
        if (i == 2)
            return LOGIN_STATUS.ONLINE;
        return LOGIN_STATUS.OFFLINE;
    }
    
    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized UserAuthManager getInstance() {
        if (instance == null)
            instance = new UserAuthManager();
        return instance;
    }

    public static String getAccountId(Context context, String rid, String accountType) {
        ActionTracker.init(context);
        if (AccountUtil.isSystemAccountSupported(context))
            return SingleUserAuth.getUserId(context, rid, accountType);
        return NormalSingleUserAuth.getCachedUserId(context);
    }

    /**
     * An "authToken" in args wins and is exchanged asynchronously, with rid passed as the account
     * argument. Otherwise, with system-account support, SingleUserAuth.getStData2's value is
     * returned. Without it, a null callback makes a blocking getSt call that returns the token,
     * and a non-null callback starts the asynchronous login. The asynchronous paths return null
     * and deliver their result through callback.
     */
    public static String getServiceToken(Context context, String rid, boolean useOneKey, AuthCallback callback, Bundle args) {
        ActionTracker.init(context);
        // A missing Bundle is replaced so that the getString below and the later reads and writes
        // in showLoginUi have one to use.
        if (args == null)
            args = new Bundle();

        String pref_authToken = args.getString("authToken");
        if (pref_authToken != null) {
            LogUtil.debug("UserAuthManager","pref_authToken != null");
            NormalSingleUserAuth.loadAuthTokenAsync(context, rid, pref_authToken, callback);
        }else {
            if (AccountUtil.isSystemAccountSupported(context))
                return SingleUserAuth.getStData2(context, rid, useOneKey, callback, args);
            else {
                if (callback == null)
                    return NormalSingleUserAuth.getSt(context, rid, useOneKey);
                else
                    NormalSingleUserAuth.startLogin(context, rid, callback, useOneKey, args);
            }
        }
        LogUtil.debug("UserAuthManager", "getStData == null");
		return null;
    }
    
    static void startActivitySafely(Context context, Intent intent){
        ActionTracker.init(context);
    	context.startActivity(intent);
    }
    
    /**
     * A null reply sets USS-0x0203, and a non-empty error code from the reply is returned as the
     * error. Otherwise the result is marked verified with the reply's own name when that name
     * lacks "@" and is verified. Failing that, it uses the bound account's name when that lacks
     * "@" and has status "1". If neither holds, the result has no error and is unverified.
     */
    public static AccountResult getUserInfo(Context context, String rid, String accountType) {
        ActionTracker.init(context);
        AccountResult accountResult = new AccountResult();
        TokenInfo tokenInfo = TokenFetcher.queryUserInfo(context, rid, accountType);
        if (tokenInfo == null)
            accountResult.setError("USS-0x0203");
        else {
            String uid = tokenInfo.getErrorCode();
            if (!TextUtils.isEmpty(uid)) {
                accountResult.setError(uid);
                return accountResult;
            }
            String acountName = tokenInfo.getAccountName();
            if (acountName == null) {
                accountResult.setError("USS-0x0203");
            } else if (!acountName.contains("@") && tokenInfo.isNameVerified()) {
                accountResult.setVerified(true);
                accountResult.setAccountName(acountName);
            } else {
                TokenAccount userr = tokenInfo.getBoundAccount();
                if (userr != null) {
                    String name = userr.getName();
                    if (name != null && !name.contains("@") && "1".equals(userr.getStatus())) {
                        accountResult.setVerified(true);
                        accountResult.setAccountName(name);
                    }
                }
            }
        }
        return accountResult;
    }
    
    /**
     * Returns the system account name when supported, otherwise the first cached account, which
     * may be null.
     */
    public static String getCurrentAccount(Context context) {
        ActionTracker.init(context);
        if (AccountUtil.isSystemAccountSupported(context))
            return SingleUserAuth.getAccountName(context);
        return NormalSingleUserAuth.getFirstAccount(context);
    }

    /**
     * <p>
     * 注册登出广播接收器。
     * </p>
     * @param context 应用的上下文句柄
     */
    public final synchronized void registerLogoutReceiver(Context context,Completion completion) {
        // Later calls only run completion. The receiver is registered on the application context,
        // so it does not depend on the lifetime of the context passed in.
        if (this.receiverRegistered) {
        	if (completion != null) {
        		completion.onComplete();
			}
		}else {
			// The flag is set before registering, and the method is synchronized, so concurrent
			// callers cannot register twice.
			this.receiverRegistered = true;
			AppInfo.getInstance().init(context);
			this.logoutReceiver = new LogoutReceiver();
			IntentFilter filter = new IntentFilter("android.intent.action.LENOVOUSER_STATUS");
			context.getApplicationContext().registerReceiver(this.logoutReceiver, filter);
			if(completion!=null)
				completion.onComplete();
		}
    }

    /**
     * 记录当前app在授权过程中的请求。
     * @param request 当前在进行中的请求。
     */
    public final void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public final void setPendingRequest(OneKeyLogin request) {
        this.pendingRequest = request;
    }

    /**
     * 处理登出广播。
     */
    public final void onLoggedOut() {
        // The field is read once into a local, so a concurrent setSessionListener(null) cannot
        // turn the check and the onLogout call into a null call.
        SessionListener sessionListener = this.sessionListener;
        if (sessionListener != null)
            sessionListener.onLogout();
    }

    public final void cancelPendingRequest() {
        // Uses the same local-copy pattern as onLoggedOut. The field is cleared after cancel, so a
        // second call does nothing.
        OneKeyLogin request = this.pendingRequest;
        if (request != null) {
            request.cancel();
            this.pendingRequest = null;
        }
    }

    /**
     * A LENOVOUSER_STATUS broadcast whose "status" extra is 1 triggers onLoggedOut on the
     * singleton. A missing or non-numeric extra makes parseInt throw NumberFormatException, and
     * the broadcast is ignored.
     */
    public static class LogoutReceiver extends BroadcastReceiver {
        public LogoutReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.LENOVOUSER_STATUS".equals(intent.getAction())) {
                ActionTracker.init(context);
                int status;
                try {
                    status = Integer.parseInt(intent.getStringExtra("status"));
                } catch (NumberFormatException e) {
                    return;
                }
                LogUtil.info("UserAuthManager", (new StringBuilder()).append(status).append("--state").toString());
                if (status == 1) {
                    UserAuthManager.getInstance().onLoggedOut();
                }
            }
        }
    }

}
