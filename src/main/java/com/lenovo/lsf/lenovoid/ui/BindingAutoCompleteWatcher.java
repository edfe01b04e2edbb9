/*
 * Drives the account field of the binding screen. Each edit shows or hides the clear button and
 * replaces the field's suggestion adapter. Suggestions are the typed name before any '@', followed
 * by that name with each of the activity's mail suffixes appended. When the name is empty, the
 * activity's history adapter is used instead. No login button is touched here.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

final class BindingAutoCompleteWatcher
	implements TextWatcher
{
	final AccountBindingActivity activity;

	BindingAutoCompleteWatcher(AccountBindingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		if (!"".equalsIgnoreCase(paramCharSequence.toString()))
			this.activity.clearButton.setVisibility(0);
		else {
			this.activity.clearButton.setVisibility(4);
		}
		String str = paramCharSequence.toString();
		if (paramCharSequence.toString().contains("@")) {
			str = paramCharSequence.toString().substring(0, paramCharSequence.toString().indexOf("@"));
		}
		// The typed name followed by the name combined with each known mail suffix
		String[] arrayOfString = new String[1 + this.activity.emailSuffixes.length];
		// With two suffixes S1 and S2, typing "joe@q" gives [joe, joeS1, joeS2], and slot 0 is
		// filled after this loop.
		for (int i=1; i < arrayOfString.length; i++) {
			arrayOfString[i] = (str + this.activity.emailSuffixes[(i - 1)]);
		}
		arrayOfString[0] = str;
		ArrayAdapter ArrayAdapter = new ArrayAdapter(this.activity, ResourceUtil.getResourceId(this.activity, "layout", "autocomplete_item"), arrayOfString);
		if (str.equalsIgnoreCase(""))
		{
			this.activity.accountEdit.setAdapter(this.activity.historyAdapter);
		}else
			this.activity.accountEdit.setAdapter(ArrayAdapter);
	}
}
