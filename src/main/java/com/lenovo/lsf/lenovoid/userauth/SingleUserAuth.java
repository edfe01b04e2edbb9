/*
 * Obtains service tokens (ST) for a realm and resolves the user ID that belongs to them. Without a
 * callback, getStData2 blocks in getStDataSync, which reuses a still-valid cached ST or asks the
 * AccountManager. With a callback, it starts AuthTokenThread, whose AccountManager callback ends
 * in parseBuddleResult. Both paths hand the token to getUserId, directly or through StSaveThread,
 * and pass any ID to ReaperTracker.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Time;

import com.lenovo.lps.reaper.sdk.ReaperTracker;
import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.net.TokenFetcher;
import com.lenovo.lsf.lenovoid.net.TokenInfo;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.AppInfo;
import com.lenovo.lsf.lenovoid.utility.ChannelUtil;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LogUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Authenticate the user with Lenovo ID on user's device
 */
public final class SingleUserAuth {

    private static final String TAG = "SSOSingleUserAuth";

    /**
     * Returns 1 when no Lenovo ID account is on the device, 2 otherwise.
     */
    public static int getStatus(final Context context) {
        if (AccountUtils.getAccountByType(context, "com.lenovo.lsf.account") == null) {
            LogUtil.debug(TAG, "getStatus offline");
            return 1;
        }
        return 2;
    }

    public static String getUserId(final Context context, final String authToken, final String authTokenType) {
        // Lookup order is system account user data, then the ID cached for this token, then the ID
        // cached for the account name, and finally a remote query. Each step runs only when the
        // previous one gave an empty result.
        if (AccountUtil.isSystemAccountSupported(context)) {
            LogUtil.debug(TAG, "getUserId  case 0");
            try {
                final Account acount = AccountUtils.getAccountByType(context, "com.lenovo.lsf.account");
                // When system accounts are supported but none of the type exists, null comes back
                // at once and the cache and query are skipped. An exception here instead falls
                // through to the cache.
                if (acount == null) {
                    return null;
                }
                final String id = AccountManager.get(context).getUserData(acount, "LenovoUser#Userid");
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            } catch (final Exception e) {
            }
        }
        String id = null;
        LogUtil.debug(TAG, "getUserId  case 1");
        id = CacheStore.getInstance().getUserIdByToken(context, authToken);
        if (TextUtils.isEmpty(id)) {
            LogUtil.debug(TAG, "getUserId  case 2");
            // userName is null when no account of the type exists, and it is still passed to the
            // account-data lookup and store below.
            final String userName = getAccountName(context);
            String uuid = CacheStore.getInstance().getAccountData(context, "Userid", userName, (Account) null);
            if (TextUtils.isEmpty(uuid)) {
                LogUtil.debug(TAG, "getUserId  case 3");
                LogUtil.info("UserAuthHelper", "authToken::" + (authToken == null ? null : "***")
                        + "::authTokenType::" + authTokenType);
                // The remote query runs only when both token and type are non-null; otherwise the
                // ID stays whatever the account cache gave, possibly empty.
                final TokenInfo info = authToken != null && authTokenType != null
                        ? TokenFetcher.queryUserInfo(context, authToken, authTokenType) : null;
                // A returned user ID is cached under the token, so a later call with the same
                // token stops at the token lookup above.
                if (info != null) {
                    final String lenovoIdsst = info.getUserId();
                    if (lenovoIdsst != null) {
                        CacheStore.getInstance();
                        CacheStore.saveUserIdByToken(context, authToken, lenovoIdsst);
                    }
                    final String stIssuedTime = info.getStIssuedTime();
                    if (stIssuedTime != null){
                        CacheStore.getInstance();
                        CacheStore.saveStIssuedTime(context, authToken, stIssuedTime);
                    }
                }
                LogUtil.debug(TAG, "info == " + info);
                // The account-name cache is written whenever the query answered, even with a null
                // user ID.
                if (info != null) {
                    LogUtil.debug(TAG, "getUserId  case 4");
                    uuid = info.getUserId();
                    CacheStore.getInstance();
                    CacheStore.setAccountData(context, "Userid", userName, uuid, null);
                }
            }
            id = uuid;
        } 
        return id;
    }

    /**
     * Returns the cached ST while it is still valid, otherwise asks the account manager for a new one.
     */
    private static String getStDataSync(final Context context, final String realmId, final boolean invalidateCache) {
        LogUtil.info(TAG, "syncGetStData realmid=" + realmId + ",flag=" + invalidateCache);
        try {
            final AccountManager manager = android.accounts.AccountManager.get(context);
            final Account account = AccountUtils.getAccountByType(context, "com.lenovo.lsf.account");
            if (account == null) {
                LogUtil.debug(TAG, "account == null");
                ActionTracker.trackEvent("lenovoid_st", "lenovoid_getst_sso_sync_f", "account == null");
                return null;
            }
            String st = null;
            String sltime = null;
            String slttl = null;
            String errorCode = null;
            String errorMessage = null;
            // Issue time and TTL are stored as strings of seconds and are parsed only when a
            // cached ST is checked.
            sltime = CacheStore.getInstance().getRealmData(context, account.name, realmId, "authtokenTime");
            slttl = CacheStore.getInstance().getRealmData(context, account.name, realmId, "authtokenTtl");

            // A forced refresh drops the cached ST from CacheStore and then falls through to the
            // account-manager request, which also gets the flag as get_st_no_from_catche.
            if (invalidateCache) {
            	st = CacheStore.getInstance().getRealmData(context, account.name, realmId, "authtoken");
            	CacheStore.getInstance().invalidateSt(context, st);
            } else {
            	st = CacheStore.getInstance().getRealmData(context, account.name, realmId, "authtoken");
            	boolean stValid = false;
            	if (st != null) {
            		LogUtil.info("UserAuthHelper", "getStData(): cache soldtime == " + sltime);
            		LogUtil.info("UserAuthHelper", "getStData(): cache soldttl == " + slttl);

            		// A cached ST without a stored issue time or TTL is never reused.
            		if (sltime != null && slttl != null) {
            			long soldTime = Long.valueOf(sltime).longValue();
            			final long ttl = Long.valueOf(slttl).longValue();
            			// For example, with issue time 1000 and TTL 10000 the limit is 1000 +
            			// 10000 - 7200 = 3800. At now = 2000 the cached ST is returned and at now
            			// = 5000 a new one is fetched. At now = 500, earlier than the issue time,
            			// the clock counts as changed and a new ST is fetched too.
            			soldTime += ttl;
            			// the cached ST counts as valid until two hours before its TTL ends
            			soldTime = soldTime-7200;
            			final Time now = new Time();
            			now.setToNow();
            			final long nowMillis = now.toMillis(false);
            			final long nowSec = nowMillis / 1000;
            			if (nowSec < Long.valueOf(sltime).longValue()) {
            				LogUtil.info("UserAuthHelper", "getStData(): system time changed, st is invalid");
            			} else if (nowSec < soldTime) {
            				LogUtil.info("UserAuthHelper", "getStData(): cache stdata is valid");
            				stValid = true;
            			} 
            		} 
            	} 
            	if (stValid) {
            		return st;
            	} 
            } 
            final Bundle bundl = new Bundle();
            bundl.putString("source", ChannelUtil.getSource(context));
            bundl.putString("androidPackageName", context.getPackageName());
            bundl.putString("androidApplicationName", AppInfo.getInstance().getAppName());
            bundl.putBoolean("get_st_no_from_catche", invalidateCache);
            Bundle b = null;
            AccountManagerFuture<Bundle> amf = null;
            // With an Activity context the account manager may show UI from it, and getResult
            // waits without a limit. Otherwise no Activity is given: before API 14 as null, from
            // API 14 through the notifyAuthFailure=false overload. Those waits are capped at 120
            // seconds, and a timeout ends in the catch below.
            if (context instanceof Activity) {
                amf = manager.getAuthToken(account, realmId, bundl, (Activity)context, null, null);
                b = amf.getResult();
            } else if (Build.VERSION.SDK_INT < 14) {
                amf = manager.getAuthToken(account, realmId, bundl, null, null, null);
                b = amf.getResult(120, TimeUnit.SECONDS);
            } else {
                amf = manager.getAuthToken(account, realmId, bundl, false, null, null);
                b = amf.getResult(120, TimeUnit.SECONDS);
            }
            if (b == null) {
            	LogUtil.debug(TAG, "getAuthToken result == null");
            	ActionTracker.trackEvent("lenovoid_st", "lenovoid_getst_sso_sync_f", "getAuthToken result == null");
            	return null;
            } 
            // A returned intent means the authenticator needs the user. NEW_TASK is added because
            // the context may not be an Activity, and null is returned because no ST exists yet.
            final Intent intent = b.getParcelable(AccountManager.KEY_INTENT);
            if (intent != null) {
            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	UserAuthManager.getInstance();
            	UserAuthManager.startActivitySafely(context, intent);
            } else {
            	st = b.getString(AccountManager.KEY_AUTHTOKEN);
            	LogUtil.debug(TAG, "syncGetStData st === " + (st == null ? null : "***"));
            	errorCode = b.getString("errorCode");
            	LogUtil.debug(TAG, "syncGetStData error code === " + errorCode);
            	// A value whose first three letters are USS, in any case, is treated as an error
            	// string rather than a token.
            	if (st != null) {
            		final String prefix = st.substring(0, 3);
            		if (!prefix.equalsIgnoreCase("USS")) {
            			return st;
            		} 
            	} 
            	// Error USS-0195 is returned as the value itself, so the caller can tell it apart
            	// from the null that every other error yields after its message is shown.
            	if ("USS-0195".equalsIgnoreCase(errorCode)) {
            		return "USS-0195";
            	} 
            	// The message is the ST with its first five characters dropped, or empty when
            	// there is no ST.
            	errorMessage = st == null ? "" : st.substring(5);
            	ErrorMessageResolver.getInstance().showError(errorMessage, context);
            	ActionTracker.trackEvent("lenovoid_st", "lenovoid_getst_sso_sync_f", errorCode);
            }
        } catch (final Exception e) {
        	e.printStackTrace();
        	LogUtil.debug(TAG, "syncGetStData exception === " + e.toString());
        }
        return null;
    }

    public static String getStData2(final Context context, final String realmId, final boolean invalidateCache,
            final AuthCallback resultCallback, final Bundle options) {
        // The synchronous path blocks until the token request completes, and realmId doubles as
        // the token type for the user-ID lookup.
        if (resultCallback == null) {
            final String st_result = getStDataSync(context, realmId, invalidateCache);
            

            // getUserId also receives a null result or the USS-0195 code; with a null token no
            // remote query is made.
            final String userid = getUserId(context, st_result, realmId);
            if (userid != null) {
                ReaperTracker.getInstance().setLenovoId(userid);
            }
            return st_result;
        }
        // With a callback, null is returned at once and the ST arrives through the callback. The
        // thread writes into options, so a null bundle makes it report USS-0x1000.
        final Thread thread = new AuthTokenThread(invalidateCache, context, realmId, options, resultCallback);
        thread.start();
        return null;
    }

    /**
     * Handles the result of an asynchronous ST request and reports it to the callback.
     */
    static void parseBuddleResult(final AccountManagerFuture<Bundle> future, final AuthCallback callback,
            final String realmId, final Context context) {
        LogUtil.debug("SSOSingleUserAuth",
                "[sdk parseBuddleResult] ==AccountManagerCallback==");
        // cacheSt doubles as the success flag. It is set only when the bundle has no error code
        // and carries an authtoken; an empty code with no token becomes USS-0x1000.
        boolean cacheSt = false;
        String errorCode = null;
        String errorMessage = null;
        String st = null;
        try {
            final Bundle bundle = future.getResult();
            if (bundle == null) {
                // A missing bundle is routed into the AuthenticatorException branch, so it reports
                // USS-0x0000.
                throw new AuthenticatorException();
            }
            errorCode = bundle.getString("errorCode");
            if (errorCode == null || "".equals(errorCode)) {
                st = bundle.getString("authtoken");
                if (st == null) {
                    errorCode = "USS-0x1000";
                } else {
                    cacheSt = true;
                    new StSaveThread(context, st, realmId).start();
                }
            } else {
                LogUtil.debug("SSOSingleUserAuth",
                        "[sdk parseBuddleResult] errorCode:********** " + errorCode);
                errorMessage = bundle.getString("errorMessage");
            }
        } catch (OperationCanceledException e) {
            LogUtil.info("SSOSingleUserAuth",
                    "[sdk parseBuddleResult] android.accounts.OperationCanceledException");
            // Cancellation maps to USS-0x0001, an authenticator failure to USS-0x0000, and an I/O
            // failure to USS-0x1000 with a null message.
            errorCode = "USS-0x0001";
            errorMessage = "OperationCanceledException";
        } catch (AuthenticatorException e) {
            LogUtil.info("SSOSingleUserAuth",
                    "[sdk parseBuddleResult] AuthenticatorException:" + e.getMessage());
            errorCode = "USS-0x0000";
            errorMessage = "AuthenticatorException";
        } catch (IOException e) {
            LogUtil.debug("SSOSingleUserAuth",
                    "[sdk parseBuddleResult] IOException:" + e.getMessage());
            errorCode = "USS-0x1000";
        }

        // Every failure is reported and tracked before the callback runs, even when no callback
        // was given.
        if (!cacheSt) {
            ErrorMessageResolver.getInstance().reportError(errorCode, errorMessage);
            ActionTracker.trackEvent("lenovoid_st", "lenovoid_getst_sso_async_f", errorCode);
        }
        if (callback != null) {
            // on success the callback receives the ST, otherwise the error code
            callback.onResult(cacheSt, cacheSt ? st : errorCode);
        }
    }

    public static String getAccountName(final Context context) {
        // getUserId uses this name as its account-cache key, including the null returned when no
        // account of the type exists.
        final Account account = AccountUtils.getAccountByType(context, "com.lenovo.lsf.account");
        if (account == null) {
            return null;
        }
        return account.name;
    }

}
