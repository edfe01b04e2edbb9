/*
 * Handles the SMS send result broadcast for the one-key flow. A failed send clears the saved
 * OneKeyInfo, and the receiver then unregisters itself through its owner.
 */
package com.lenovo.lsf.lenovoid.userauth.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil2;

final class SmsSendReceiver extends BroadcastReceiver {
    final OneKeyLogin owner;

    private SmsSendReceiver(OneKeyLogin owner) {
        this.owner = owner;
    }

    /**
     * Only forwards to the private constructor; the byte argument is ignored.
     */
    SmsSendReceiver(OneKeyLogin owner, byte bot) {
        this(owner);
    }

    @Override
    public final void onReceive(Context cn, Intent inte) {
        if(cn != null && inte != null) {
            int retCode = this.getResultCode();
            LogUtil.info("Onekey", "send msg to SmsService retCode = " + retCode);
            String action = inte.getAction();
            if("SMS_SEND_ACTION".equals(action)) {
                // Result code -1 is Activity.RESULT_OK; any other code means the SMS was not sent.
                if(retCode != -1) {
                    LogUtil.info("Onekey", "send msg to SmsService failed(error is !" + retCode + ")");
                    NetworkUtil2.clearOneKeyInfo(this.owner.context, this.owner.oneKeyInfo);
                }

                this.owner.unregisterSmsReceiver();
            }

        }
    }
}
