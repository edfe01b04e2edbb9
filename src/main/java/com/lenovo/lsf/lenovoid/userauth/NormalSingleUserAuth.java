/*
 * Handles login and service-token retrieval for devices without system account support, keeping
 * accounts in CacheStore and treating the first cached account as the signed-in user. startLogin
 * fetches a token for that account on a StTokenThread, or, when there is no account, calls
 * showLoginUi. showLoginUi tries the one-key flow through OneKeyLogin and OneKeyLoginHandler
 * before falling back to SingleUserAuth or PsLoginActivity. Results that start with "USS" mean
 * failure and other strings are tokens. notifyResult is the shared way to deliver results on the
 * UI thread.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.ChannelUtil;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil2;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.userauth.login.OneKeyLogin;
import com.lenovo.lps.reaper.sdk.ReaperTracker;

public final class NormalSingleUserAuth {
    /**
     * Set from the caller's args in showLoginUi and read by OneKeyLoginHandler.handleLoginError.
     * When true, one-key errors go straight back to the caller instead of opening another login
     * flow.
     */
    static boolean handleBySelf = false;
    /**
     * Set from args in showLoginUi. When true and the one-key count has reached 40, the caller
     * receives an error string instead of the fallback login UI.
     */
    static boolean noUiSso = false;
    /**
     * Returns 2 when CacheStore holds at least one account and 1 otherwise.
     * UserAuthManager.getLoginStatus maps 2 to ONLINE.
     */
    public static int getStatus(Context context) {
        int i = 2;
        if(getFirstAccount(context) == null) {
            LogUtil.debug("NormalSingleUserAuth", "getStatus offline");
            i = 1;
        }
        return i;
    }

    /**
     * Digests the first signing certificate with AccountUtil.digest. Any exception yields null,
     * and that value is still passed on as the app key to OneKeyLogin.
     */
    private static String getAppSignature(Context context) {
    	String returnStr;
    	try {
    		PackageManager pm = context.getPackageManager();
            Signature[] signatures;
            PackageInfo localPackageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = localPackageInfo.signatures;

            returnStr = AccountUtil.digest(signatures[0].toByteArray());
		} catch (Exception e) {
			returnStr = null;
		}
        
        return returnStr;
    }
    
    /**
     * Returns a token, an accepted USS code, or null. Null means the account was null, the service
     * returned null, or it returned a USS code other than USS-0195 or one starting with USS-0701.
     * In that last case the code minus its first five characters is stored in
     * ErrorMessageResolver, so "USS-0x0000" stores "0x0000". A plain token resets the stored error
     * to an empty string.
     */
    public static String fetchSt(Context context, String rid, String account, boolean isOneKey, String str) {
        if (account == null)
            return null;
        else {
            String s = null;
            if (isOneKey)
                s = UserAuthService.getOneKeySt(context, rid, account, str);
            else
                s = UserAuthService.getSt(context, rid, account, null, str, null);
            if (s == null) {
                ActionTracker.trackEvent("lenovoid_st", "lenovoid_getst_normal_f", "st == null");
            } else if (s.substring(0, 3).equalsIgnoreCase("USS")) {
                if (!s.equalsIgnoreCase("USS-0195") && !s.startsWith("USS-0701")) {
                    String s1 = s.substring(5);
                    ErrorMessageResolver.getInstance().setErrorCode(s1, context);
                    ActionTracker.trackEvent("lenovoid_st", "lenovoid_getst_normal_f", s);
                } else {
                    return s;
                }
            } else {
                ErrorMessageResolver.getInstance().setErrorCode("", context);
                return s;
            }
        }
        return null;
    }

    
    /**
     * Blocking fetch for the first cached account. Any cached user id is then handed to
     * ReaperTracker, whether or not a token came back.
     */
    public static String getSt(Context context, String rid, boolean isOneKey) {
        String s = fetchSt(context, rid, getFirstAccount(context), isOneKey, null);
        String userId = getCachedUserId(context);
        if (userId != null) {
            ReaperTracker.getInstance().setLenovoId(userId);
        }
        return s;
    }
    
    /**
     * With an Activity the callback is posted to its UI thread through CallbackRunnable. With any
     * other Context it runs on the caller's thread.
     */
    static void notifyResult(Context context, AuthCallback callback, boolean success, String token) {
        if (context instanceof Activity)
            ((Activity)context).runOnUiThread(new CallbackRunnable(callback, success, token));
        else
            callback.onResult(success, token);
    }
    
    /**
     * With a cached account the token is fetched on a StTokenThread, so this returns at once.
     * Without one, the login UI path runs on the calling thread.
     */
    public static void startLogin(Context context, String rid, AuthCallback callback, boolean isOneKey, Bundle args) {
        String account = getFirstAccount(context);
        if (account == null)
            showLoginUi(context, rid, callback, args);
        else
            (new StTokenThread(context, rid, isOneKey, account, callback, args)).start();
    }

    /**
     * The account and auth code go to AuthTokenTask, which exchanges them in the background and
     * reports through callback.
     */
    public static void loadAuthTokenAsync(Context context, String account, String authcode, AuthCallback callback) {
        (new AuthTokenTask(context, account, authcode, callback)).execute(new Void[0]);
    }

    /**
     * Chooses between the one-key flow and ordinary login, and args must be non-null. One-key is
     * tried only when args asks for it, fewer than 40 one-key logins are counted, a SIM is ready,
     * and airplane mode is off. Otherwise the handleBySelf and noUiSso flags may end the call with
     * an error result, and every remaining case falls through to the USS login below.
     */
    static void showLoginUi(Context context, String rid, AuthCallback callback, Bundle args) {
        //一键登录
        if (args.getBoolean("auto_onekey_login",false)) {
            noUiSso = args.getBoolean("auto_onekey_login_no_ui_sso",false);
            int loginTimes = AccountUtil.getOneKeyLoginCount(context);
            if (loginTimes < 40) {//进行一键登录
                LogUtil.debug("NormalSingleUserAuth","showLoginRegisterDialog onekey");
                handleBySelf = args.getBoolean("auto_onekey_login_handle_by_self", false);  //调用方是否判断USS-0195默认为false 不判断
                if (NetworkUtil2.isSimReady(context) && !NetworkUtil2.isAirplaneModeOn(context)) {//支持sdk一键登录
                	// Timeouts outside 5 to 40 become 40. For example, a missing value reads as 0
                	// and becomes 40.
                	long back_time =  args.getLong("auto_onekey_login_time_out");
                	if (back_time < 5 || back_time > 40) {
                		back_time = 40;
					}
                    // Cancels any earlier one-key request before this one starts.
                    UserAuthManager.getInstance().cancelPendingRequest();
                    ActionTracker.trackEvent("lenovoid_login", "clk_login_auto_onekey_native");
        			OneKeyLogin loginRequestSender;
        			OneKeyLoginHandler oneKeyLoginHandler = new OneKeyLoginHandler(context,
        					callback, rid);
        			
        			back_time = back_time >= 5 && back_time <= 40?back_time:40;
        			String app_key = getAppSignature(context);
        			//获取App包名
        			String app_apck = context.getPackageName();
        			loginRequestSender = new OneKeyLogin(context, oneKeyLoginHandler,
        					null, null, back_time, rid, "native", app_apck, app_key);
        			loginRequestSender.start(true);
        			// Registers the new request so that the next one-key attempt can cancel it.
        			UserAuthManager.getInstance().setPendingRequest(loginRequestSender);
                    return;
                }	//不支持
                if (handleBySelf) {	//不支持、自己判断USS-0195
                	// The SIM or airplane check failed and the caller handles errors itself, so it
                	// receives the localized sim_error string as a failure.
                	notifyResult(context, callback, false,context.getResources().getString(ResourceUtil.getResourceId(context, "string", "sim_error")));
                	return;
				}
            } else {//超过次数
            	if (noUiSso) {
            		if (loginTimes >= 40) {
            			// Once 40 one-key logins are counted and noUiSso is set, the caller
            			// receives the localized limit message as a failure instead of a login
            			// screen.
            			notifyResult(context, callback, false, context.getResources().getString(ResourceUtil.getResourceId(context, "string", "auto_oneKeyLogin_times_more_than_limit")));
            			return;
                	}
                	notifyResult(context, callback, false, context.getResources().getString(ResourceUtil.getResourceId(context, "string", "auto_oneKeyLogin_application_no_permissions")));
                	return;
				}
            }
        }
        //其他，使用USS界面登录
        if (AccountUtil.isSystemAccountSupported(context)) {
            // The same args are reused for SingleUserAuth.getStData2 with the one-key flag forced
            // off, and the result returns through LoginCallbackForwarder.
            args.putBoolean("auto_onekey_login",false);
            SingleUserAuth.getStData2(context, rid, false, new LoginCallbackForwarder(context, callback), args);
        } else {
            // The callback is held statically by PsLoginActivity, while rid and the channel source
            // travel as extras. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the
            // screen.
            PsLoginActivity.setCallback(callback);
            Intent intent = new Intent(context, PsLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            args.putString("rid", rid);
            args.putString("source", ChannelUtil.getSource(context));
            intent.putExtras(args);
            context.startActivity(intent);
        }
    }

    /**
     * Returns null when CacheStore has no accounts. Otherwise the first entry is the account every
     * other method here works with.
     */
    public static String getFirstAccount(Context context) {
        CacheStore.getInstance();
        String accounts[] = CacheStore.getAccounts(context);
        if (accounts != null && accounts.length > 0)
            return accounts[0];
        else
            return null;
    }

    /**
     * Reads the cached "Userid" entry for the first account, or returns null when there is no
     * account.
     */
    public static String getCachedUserId(Context context) {
        String account = getFirstAccount(context);
        if (account == null)
            return null;
        CacheStore.getInstance();
        return CacheStore.getAccountData(context, "Userid", account, null);
    }
}
