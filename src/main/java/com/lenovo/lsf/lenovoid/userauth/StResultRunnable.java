/*
 * Runs on the UI thread after StTokenThread finishes. The result USS-0120 sends the user to
 * showLoginUi with the thread's context, rid, callback and bundle. Any other result goes straight
 * to the callback with its success flag.
 */
package com.lenovo.lsf.lenovoid.userauth;

final class StResultRunnable
    implements Runnable
{

    StResultRunnable(StTokenThread tokenThread, String token, boolean success)
    {
        owner = tokenThread;
        result = token;
        this.success = success;
    }

    @Override
    public final void run()
    {
        if ("USS-0120".equalsIgnoreCase(result))
            NormalSingleUserAuth.showLoginUi(owner.context, owner.rid, owner.callback, owner.bundle);
        else
            owner.callback.onResult(success, result);
    }

    final StTokenThread owner;
    final String result;
    final boolean success;
}
