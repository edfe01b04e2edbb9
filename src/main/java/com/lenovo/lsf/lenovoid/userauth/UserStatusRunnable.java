/*
 * When run, notifies the UserAuthManager singleton's SessionListener of a logout. The stored
 * context is not used by run.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

final class UserStatusRunnable
    implements Runnable
{

    UserStatusRunnable(Context context)
    {
        this.context = context;
    }

    @Override
    public final void run()
    {
        UserAuthManager.getInstance().onLoggedOut();
    }

    final Context context;
}
