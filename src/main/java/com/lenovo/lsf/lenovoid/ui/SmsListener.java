/*
 * Receives codes from T8SmsReceiver and writes each into phoneVerifyCodeInput, replacing whatever
 * text was there. A later code overwrites an earlier one.
 */
package com.lenovo.lsf.lenovoid.ui;

/**
 * Puts the code from the SMS into the phone code field.
 */
final class SmsListener {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	private SmsListener(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only picks this constructor.
	 */
	SmsListener(SetSafemailOrBindPhoneNumConfirmActivity activity, byte marker) {
		this(activity);
	}

	final void onCode(String code) {
		activity.phoneVerifyCodeInput.setText(code);
	}
}
