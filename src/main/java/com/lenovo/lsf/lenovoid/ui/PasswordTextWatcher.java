/*
 * Enables the login button only when both the password and the account text are non-empty, setting
 * the matching text colour. It mirrors the account watchers, so editing either field updates the
 * same button.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher
	implements TextWatcher
{
	final PsLoginCommonActivity activity;

	PasswordTextWatcher(PsLoginCommonActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		// An empty password disables login without checking the account field; whitespace still
		// counts as text.
		if (!"".equalsIgnoreCase(paramCharSequence.toString()))
		{
			if (!"".equals(this.activity.accountEdit.getText().toString()))
			{
				this.activity.loginButton.setEnabled(true);
				this.activity.loginButton.setTextColor(Color.parseColor("#ffffff"));
			}
			else {
				this.activity.loginButton.setEnabled(false);
				this.activity.loginButton.setTextColor(Color.parseColor("#3c96e1"));
			}
		}
		else {
			this.activity.loginButton.setEnabled(false);
			this.activity.loginButton.setTextColor(Color.parseColor("#3c96e1"));
		}
	}
}
