/*
 * Forwards the asynchronous token result requested by AuthTokenThread with an Activity context to
 * SingleUserAuth.parseBuddleResult, with the owning thread's callback, realm ID and context.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

final class ActivityTokenCallback implements AccountManagerCallback<Bundle> {

    final AuthTokenThread owner;

    ActivityTokenCallback(final AuthTokenThread thisOwner) {
        super();
        owner = thisOwner;
    }

    @Override
    public void run(final AccountManagerFuture<Bundle> future) {
        SingleUserAuth.parseBuddleResult(future, owner.callback, owner.realmId, owner.context);
    }
}
