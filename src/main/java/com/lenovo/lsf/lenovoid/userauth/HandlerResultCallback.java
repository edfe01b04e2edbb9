/*
 * Adapts an OneKeyLoginHandler into an AuthCallback. Results go through
 * NormalSingleUserAuth.notifyResult with the handler's own context and caller callback, so they
 * reach the UI thread when that context is an Activity.
 */
package com.lenovo.lsf.lenovoid.userauth;

import com.lenovo.lsf.lenovoid.AuthCallback;

final class HandlerResultCallback
    implements AuthCallback
{

    HandlerResultCallback(OneKeyLoginHandler oneKeyLoginHandler)
    {
        handler = oneKeyLoginHandler;
    }

    @Override
    public final void onResult(boolean success, String token)
    {
        NormalSingleUserAuth.notifyResult(handler.context, handler.callback, success, token);
    }

    final OneKeyLoginHandler handler;
}
