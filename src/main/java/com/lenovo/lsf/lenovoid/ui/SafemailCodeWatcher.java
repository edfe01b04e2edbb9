/*
 * Turns the mail confirm button on while the mail code field has text and off when it is empty.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The mail code can be confirmed once one is typed.
 */
final class SafemailCodeWatcher implements TextWatcher {
	final SetSafemailOrBindPhoneNumConfirmActivity activity;

	SafemailCodeWatcher(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every edit, so clearing the field turns the button off again.
		activity.safemailOkButton.setEnabled(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
