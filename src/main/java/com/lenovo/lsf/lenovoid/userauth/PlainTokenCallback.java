/*
 * Does the same forwarding for AuthTokenThread requests whose context is not an Activity, passing
 * the future and the owner's callback, realm ID and context to SingleUserAuth.parseBuddleResult.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

final class PlainTokenCallback implements AccountManagerCallback<Bundle> {

    final AuthTokenThread owner;

    PlainTokenCallback(final AuthTokenThread thisOwner) {
        super();
        owner = thisOwner;
    }

    @Override
    public void run(final AccountManagerFuture<Bundle> future) {
        SingleUserAuth.parseBuddleResult(future, owner.callback, owner.realmId, owner.context);
    }
}
