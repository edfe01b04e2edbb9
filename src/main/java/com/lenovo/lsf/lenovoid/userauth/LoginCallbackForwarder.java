/*
 * Forwards an AuthCallback result through NormalSingleUserAuth.notifyResult with a stored context.
 * The wrapped callback runs on the UI thread when that context is an Activity, and directly
 * otherwise.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lsf.lenovoid.AuthCallback;

final class LoginCallbackForwarder
    implements AuthCallback
{

    LoginCallbackForwarder(Context context, AuthCallback callback)
    {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success, String token)
    {
        NormalSingleUserAuth.notifyResult(context, callback, success, token);
    }

    final AuthCallback callback;
    final Context context;
}
