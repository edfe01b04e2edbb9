/*
 * AccountManager callback for a logout request. Once the future's result is available it is logged
 * and UserAuthService.logoutPending is cleared. The reset comes after getResult, so if getResult
 * throws, the exception is swallowed and the flag keeps its value.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;

import com.lenovo.lsf.lenovoid.utility.LogUtil;

final class LogoutCallback
    implements AccountManagerCallback
{

    LogoutCallback()
    {
    }

    @Override
    public final void run(AccountManagerFuture accountmanagerfuture)
    {
        try
        {
            LogUtil.info("NormalSingleUserAuthHelper", (new StringBuilder()).append(" Logout AccountManagerCallback:").append(accountmanagerfuture.getResult()).append("").toString());
            UserAuthService.logoutPending = false;
        }
        catch (Exception ex)
        {
        }
        return;
    }
}
