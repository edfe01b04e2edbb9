/*
 * After a successful asynchronous token result, resolves the user ID for the new token on a
 * separate thread, so parseBuddleResult calls back without waiting, and registers any found ID
 * with ReaperTracker.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;

import com.lenovo.lps.reaper.sdk.ReaperTracker;
import com.lenovo.lsf.lenovoid.utility.LogUtil;

final class StSaveThread extends Thread {

    final Context context;
    final String token;
    final String realmId;

    StSaveThread(final Context context, final String token, final String realmId) {
        super();
        this.context = context;
        this.token = token;
        this.realmId = realmId;
    }

    @Override
    public void run() {
        try {
            // realmId serves as the token type for any remote user-info query, and failures are
            // only logged.
            final String uuid = SingleUserAuth.getUserId(context, token, realmId);
            if (uuid != null) {
                ReaperTracker.getInstance().setLenovoId(uuid);
            }
        } catch (final Exception e) {
            LogUtil.debug("SSOSingleUserAuth", e.toString());
        }
    }
}
