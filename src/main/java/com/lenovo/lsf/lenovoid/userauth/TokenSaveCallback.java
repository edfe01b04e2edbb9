/*
 * Stores an auth callback's token in UserAuthService's shared static field, then notifies that
 * service.
 */
package com.lenovo.lsf.lenovoid.userauth;

import com.lenovo.lsf.lenovoid.AuthCallback;

final class TokenSaveCallback
    implements AuthCallback
{

    TokenSaveCallback()
    {
    }

    @Override
    public final void onResult(boolean success, String token)
    {
        // Set before notifying so the handler reads this token, whatever the success flag.
        UserAuthService.lastResult = token;
        UserAuthService.onResultReceived();
    }
}
