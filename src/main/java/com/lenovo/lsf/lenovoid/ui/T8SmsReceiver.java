/*
 * Creating the receiver registers it with the context for SMS_RECEIVED broadcasts, so it listens
 * from construction on. unregister must be called exactly once to stop it, because unregistering a
 * receiver that is not registered throws IllegalArgumentException. Each message part is searched
 * on its own, and every match goes to SmsListener.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Listens, while the screen is open, for an incoming SMS carrying a 6-digit code and hands the
 * code to the listener.
 */
final class T8SmsReceiver extends BroadcastReceiver {
	/**
	 * The word boundaries keep longer digit runs out. "code 123456." gives 123456, while
	 * "12345678" gives no match.
	 */
	private static final Pattern CODE = Pattern.compile("\\b(\\d{6})\\b");
	final Context context;
	final SmsListener listener;

	T8SmsReceiver(Context context, SmsListener listener) {
		this.context = context;
		this.listener = listener;
		// The context passed here must be the same one unregister later uses.
		context.registerReceiver(this, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
	}

	final void unregister() {
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The broadcast may carry several message parts. Each part that holds a code calls onCode,
		// so the last match wins.
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			// String.valueOf turns a null body into "null", which never matches, so the matcher
			// never gets null.
			Matcher matcher = CODE.matcher(String.valueOf(message.getMessageBody()));
			if (matcher.find()) {
				listener.onCode(matcher.group(1));
			}
		}
	}
}
