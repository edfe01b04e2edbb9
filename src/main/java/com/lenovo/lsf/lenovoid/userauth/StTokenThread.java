/*
 * Background thread that fetches a service token for a known account and reports it. The fetch
 * goes through SingleUserAuth when system accounts are supported, and otherwise through
 * UserAuthService's one-key or normal call. The result is classified by its USS prefix, and the
 * stored error code and ReaperTracker id are updated. Delivery goes through StResultRunnable on
 * the UI thread for an Activity, and directly otherwise.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lps.reaper.sdk.ReaperTracker;

final class StTokenThread extends Thread
{

    StTokenThread(Context context, String rid, boolean isOneKey, String account, AuthCallback callback, Bundle args)
    {
        this.context = context;
        this.rid = rid;
        this.useOneKey = isOneKey;
        this.account = account;
        this.callback = callback;
        bundle = args;
    }

    @Override
    public final void run()
    {
        String s = null;
        if (AccountUtil.isSystemAccountSupported(context))
            s = SingleUserAuth.getStData2(context, rid, useOneKey, null, null);
        else if (useOneKey)
            s = UserAuthService.getOneKeySt(context, rid, account, null);
        else
            s = UserAuthService.getSt(context, rid, account, null, null, null);
        if (s == null)
            s = "USS-0x0000";
        boolean flag;
        if (s.substring(0, 3).equalsIgnoreCase("USS"))
        {
            flag = false;
            // USS-0195 is the only failure whose code is not stored. For example, "USS-0x0000"
            // stores "0x0000".
            if (!s.equalsIgnoreCase("USS-0195"))
            {
                String s1 = s.substring(5);
                ErrorMessageResolver.getInstance().setErrorCode(s1, context);
            }
        } else
        {
            flag = true;
            ErrorMessageResolver.getInstance().setErrorCode("", context);
            String s2 = NormalSingleUserAuth.getCachedUserId(context);
            if (s2 != null)
                ReaperTracker.getInstance().setLenovoId(s2);
        }
        // Only the Activity path goes through StResultRunnable, so only there can USS-0120 reopen
        // the login UI. A non-Activity caller receives USS-0120 as a plain failure.
        if (context instanceof Activity)
            try
            {
                ((Activity)context).runOnUiThread(new StResultRunnable(this, s, flag));
            }
            catch (Exception exception)
            {
                LogUtil.debug("NormalSingleUserAuth", exception.toString());
            }
        else
            callback.onResult(flag, s);
    }

    final Context context;
    final String rid;
    final boolean useOneKey;
    final String account;
    final AuthCallback callback;
    final Bundle bundle;
}
