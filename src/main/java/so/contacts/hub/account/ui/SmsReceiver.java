/*
 * Broadcast receiver, registered by LoginByCaptureActivity, that turns each PDU of an SMS_RECEIVED
 * intent into a message. When a message comes from the stored sender number, or contains both
 * configured text markers, its four-digit code is written into the activity's captcha field.
 */
package so.contacts.hub.account.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import so.contacts.hub.R;

class SmsReceiver extends BroadcastReceiver {
    final LoginByCaptureActivity activity;

SmsReceiver(LoginByCaptureActivity activity) { this.activity = activity; }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Object[] objs = (Object[]) bundle.get("pdus");
        SmsMessage[] messages = new SmsMessage[objs.length];
        for (int i = 0; i < messages.length; i++) {
            byte[] data = (byte[]) objs[i];
            messages[i] = SmsMessage.createFromPdu(data);
            // Appending "" turns a null body or address into "null", so the equals and contains
            // calls do not throw.
            String content = messages[i].getMessageBody() + "";
            String sender = messages[i].getOriginatingAddress() + "";
            // Until the captcha request succeeds, senderNumber is null, so only the text test can
            // match.
            if (sender.equals(activity.senderNumber) || (content.contains(activity.getString(R.string.account_getcode_sms_abbr)) && content.contains(activity.getString(R.string.account_login_reg_text)))) {
                String verifyCode = activity.extractVerifyCode(content);
                // A later matching message in the same broadcast overwrites an earlier code.
                if (!TextUtils.isEmpty(verifyCode) && activity.captchaInput != null) {
                    activity.captchaInput.setText(verifyCode);
                }
            }
        }

    }

};
