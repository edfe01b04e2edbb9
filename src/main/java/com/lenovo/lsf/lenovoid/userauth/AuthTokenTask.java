/*
 * Runs UserAuthService.exchangeAuthToken off the main thread and reports the outcome to an
 * AuthCallback in onPostExecute. A result starting with "USS" is passed on as a failure code. Any
 * other result is treated as an account name, and that account's cached "authtoken" realm data
 * from CacheStore becomes the success value.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.cache.CacheStore;

final class AuthTokenTask extends AsyncTask
{

    AuthTokenTask(Context context, String accountName, String password, AuthCallback validationCallback)
    {
        this.context = context;
        this.accountName = accountName;
        this.password = password;
        callback = validationCallback;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        return UserAuthService.exchangeAuthToken(context, accountName, password);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
        String s = (String)paramObject;
        boolean flag = false;
        paramObject = null;
        // The first three characters decide the branch. For example, "USS-0x0000" is reported as a
        // failure unchanged, while "user1" leads to a CacheStore lookup of user1's authtoken.
        if (s.substring(0, 3).equalsIgnoreCase("USS"))
        {
            flag = false;
            paramObject = s;
        } else
        {
            flag = true;
            Bundle bundle = new Bundle();
            bundle.putString("authAccount", s);
            CacheStore.getInstance();
            paramObject = CacheStore.getRealmData(context, s, accountName, "authtoken");
        }
        callback.onResult(flag, ((String) (paramObject)));
    }

    final Context context;
    final String accountName;
    final String password;
    final AuthCallback callback;
}
