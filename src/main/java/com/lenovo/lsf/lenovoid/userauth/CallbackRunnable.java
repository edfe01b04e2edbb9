/*
 * Wraps one AuthCallback.onResult call with fixed arguments so it can be posted to
 * Activity.runOnUiThread, as NormalSingleUserAuth.notifyResult does.
 */
package com.lenovo.lsf.lenovoid.userauth;

import com.lenovo.lsf.lenovoid.AuthCallback;

final class CallbackRunnable
    implements Runnable
{

    CallbackRunnable(AuthCallback callback, boolean success, String token)
    {
        this.callback = callback;
        this.success = success;
        this.token = token;
    }

    @Override
    public final void run()
    {
        callback.onResult(success, token);
    }

    final AuthCallback callback;
    final String token;
    final boolean success;
}
