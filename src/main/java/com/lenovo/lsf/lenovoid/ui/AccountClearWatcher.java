/*
 * Keeps the login screen's clear-account button and login button in step with the account text,
 * doing the same button work as the account auto-complete watcher but leaving the suggestion
 * adapter unchanged.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

final class AccountClearWatcher
	implements TextWatcher
{
	final PsLoginCommonActivity activity;

	AccountClearWatcher(PsLoginCommonActivity paramPsLoginCommonActivity)
	{
		this.activity = paramPsLoginCommonActivity;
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
		// Non-empty account text shows the clear button (visibility 0), and the login button is
		// enabled only if the password is non-empty too.
		if (!"".equalsIgnoreCase(paramCharSequence.toString()))
		{
			this.activity.clearAccountButton.setVisibility(0);
			if (!"".equals(this.activity.passwordEdit.getText().toString()))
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
			// With no account text the clear button is made invisible (4) while keeping its layout
			// space, and login is disabled whatever the password holds.
			this.activity.clearAccountButton.setVisibility(4);
			this.activity.loginButton.setEnabled(false);
			this.activity.loginButton.setTextColor(Color.parseColor("#3c96e1"));
		}
	}
}
