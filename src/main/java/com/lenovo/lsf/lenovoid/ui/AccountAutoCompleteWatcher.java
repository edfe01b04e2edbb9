/*
 * Watches the account field on the login screen. Each edit shows or hides the clear button and
 * enables the login button only when both the account and password fields hold text. It then
 * replaces the account field's suggestion adapter. Suggestions are the part of the text before any
 * '@' joined to each of the activity's mail suffixes, and an empty name falls back to the
 * activity's history adapter.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

final class AccountAutoCompleteWatcher
	implements TextWatcher
{
	final PsLoginCommonActivity activity;

	AccountAutoCompleteWatcher(PsLoginCommonActivity aCommonActivity)
	{
		this.activity = aCommonActivity;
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
		// This is an exact empty test, so a single space still counts as text and shows the clear
		// button (visibility 0).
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
			this.activity.clearAccountButton.setVisibility(4);
			this.activity.loginButton.setEnabled(false);
			this.activity.loginButton.setTextColor(Color.parseColor("#3c96e1"));
		}
		// Only the text before the first '@' is kept, so both "bob@x" and "bob@" give "bob".
		String str = paramCharSequence.toString();
		if (paramCharSequence.toString().contains("@")) {
			str = paramCharSequence.toString().substring(0, paramCharSequence.toString().indexOf("@"));
		}
		// The typed name followed by the name combined with each known mail suffix
		String[] arrayOfString = new String[1 + this.activity.emailSuffixes.length];
		for (int i=1; i < arrayOfString.length; i++)
		{
			arrayOfString[i] = (str + this.activity.emailSuffixes[(i - 1)]);
		}
		arrayOfString[0] = str;
		// The suffix adapter is built on every edit, even when the history adapter is chosen
		// below.
		ArrayAdapter ArrayAdapter = new ArrayAdapter(this.activity, ResourceUtil.getResourceId(this.activity, "layout", "autocomplete_item"), arrayOfString);
		// Text that starts with '@' also gives an empty name here, so the history list comes back.
		if (str.equalsIgnoreCase(""))
		{
			this.activity.accountEdit.setAdapter(this.activity.historyAdapter);
		}else
			this.activity.accountEdit.setAdapter(ArrayAdapter);
	}
}
