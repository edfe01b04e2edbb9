/*
 * Marks the owner's login as timed out on the Timer thread; the polling loop notices this at its
 * next check, within about a second.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import com.lenovo.lsf.lenovoid.utility.LogUtil;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {
    final OneKeyRegisterTask owner;

    TimeoutTask(OneKeyRegisterTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LogUtil.info("Onekey", "timer out");
        this.owner.owner.timedOut = true;
    }
}
