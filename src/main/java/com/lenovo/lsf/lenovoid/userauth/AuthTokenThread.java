package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.utility.AppInfo;
import com.lenovo.lsf.lenovoid.utility.ChannelUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;

import java.io.IOException;

/**
 * This class to build a thread for fetching new ST string. The specific do what, see at it's run method.
 */
final class AuthTokenThread extends Thread {

    /**
     * Is create with invalidating the old ST value.
     */
    final boolean shouldInvalidate;

    /**
     * Context of the application.
     */
    final Context context;

    /**
     * The LSF realm ID corresponded to the calling application.
     */
    final String realmId;

    /**
     * The options passed along with the token request.
     */
    final Bundle options;

    /**
     * Call back to get the result when done.
     */
    final AuthCallback callback;

    /**
     * The callback must be non-null; run() calls it on failure without checking.
     */
    AuthTokenThread(final boolean shouldInvalidate, final Context context,
            final String realmId, final Bundle optionsBundle,
            final AuthCallback authCallback) {
        super();

        this.shouldInvalidate = shouldInvalidate;
        this.context = context;
        this.realmId = realmId;
        options = optionsBundle;
        callback = authCallback;
    }

    /**
     * Requests a new ST, invalidating the cached one first if asked.
     */
    @Override
    public final void run() {
        try {
            // The cached token is fetched without notification and invalidated, so the request
            // below reaches the authenticator; failures here are ignored.
            if (shouldInvalidate) {
                final Context con = context;
                final String rId = realmId;
                final AccountManager manager = android.accounts.AccountManager
                        .get(con);
                final Account account = AccountUtils.getAccountByType(con,
                        "com.lenovo.lsf.account");
                if (account != null) {

                    try {
                        final String oldToken = manager.blockingGetAuthToken(
                                account, rId, false);
                        if (oldToken != null) {
                            manager.invalidateAuthToken(
                                    "com.lenovo.lsf.account", oldToken);
                        }

                    } catch (OperationCanceledException
                            | AuthenticatorException | IOException e) {
                    }
                }
            }
            // These entries are written into the caller's bundle, which is then passed as both the
            // add-account and the token options.
            options.putString("androidPackageName", context.getPackageName());
            final String realAppName = AppInfo.getInstance().getAppName();
            options.putString("androidApplicationName", realAppName);
            options.putString("source", ChannelUtil.getSource(context));
            options.putBoolean(
                    "get_st_no_from_catche",
                    shouldInvalidate);
            // With an Activity the account manager can prompt to add or choose an account itself.
            if (context instanceof Activity) {
                AccountManager.get(context).getAuthTokenByFeatures("com.lenovo.lsf.account",
                        realmId, null, (Activity) context, options, options,
                        new ActivityTokenCallback(this), null);
            } else {
                AccountManager.get(context).getAuthTokenByFeatures("com.lenovo.lsf.account",
                        realmId, null, null, options, options,
                        new PlainTokenCallback(this), null);
            }
        } catch (final Exception e) {
            // Any exception before the request starts is reported as USS-0x1000.
            callback.onResult(false, "USS-0x1000");
            LogUtil.debug("SSOSingleUserAuth", e.toString());
        }
    }
}
