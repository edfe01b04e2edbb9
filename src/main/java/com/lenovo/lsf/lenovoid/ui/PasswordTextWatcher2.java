/*
 * Turns the complete-password screen's OK button on while the new-password field has text and off
 * when it is empty.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The new password can be sent once one is typed.
 */
final class PasswordTextWatcher2 implements TextWatcher {
	final ChangePasswordCompleteActivity activity;

	PasswordTextWatcher2(ChangePasswordCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every edit, so clearing the field turns the button off again.
		activity.okButton.setEnabled(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
