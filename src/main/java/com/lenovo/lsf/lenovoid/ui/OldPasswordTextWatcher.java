/*
 * Turns the change-password screen's next button on while the old-password field has text and off
 * when it is empty.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The next step opens only once an old password is typed.
 */
final class OldPasswordTextWatcher implements TextWatcher {
	final ChangePasswordFirstActivity activity;

	OldPasswordTextWatcher(ChangePasswordFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This runs on every edit, so deleting the last character gives length 0 and turns the
		// button off again.
		activity.nextButton.setEnabled(s.length() > 0);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
