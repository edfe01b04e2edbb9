/*
 * Runs on each edit of the email field during email registration. It shows the submit button only
 * when the email, password and confirmation fields all hold text, then asks the activity to
 * validate the full email. Finally it rebuilds the suggestion list: the name before '@', that name
 * with each mail suffix, then every history email. The new list always replaces the adapter.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

final class EmailAutoCompleteWatcher
	implements TextWatcher
{
	final RegistByEmailActivity activity;

	EmailAutoCompleteWatcher(RegistByEmailActivity activity)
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
		if (("".equalsIgnoreCase(paramCharSequence.toString())) || ("".equals(this.activity.passwordEdit.getText().toString())) || ("".equals(this.activity.confirmPasswordEdit.getText().toString())))
		{
			this.activity.submitButton.setVisibility(4);
		}else {
			this.activity.submitButton.setVisibility(0);
		}
		// Validation gets the full text on every edit, including anything after '@'.
		this.activity.validateEmail(paramCharSequence.toString());
		String str = paramCharSequence.toString();
		if (str.contains("@")) {
			str = str.substring(0, paramCharSequence.toString().indexOf("@"));
		}
		ArrayList localArrayList = new ArrayList();
		String[] arrayOfString = this.activity.emailSuffixes;
		int i = arrayOfString.length;
		for (int j = 0; j < i; j++) {
			localArrayList.add(str + arrayOfString[j]);
		}
		// The bare name is inserted at index 0 after the loop, so it comes ahead of the suffix
		// forms and the history.
		localArrayList.add(0, str);
		// History entries are appended without filtering, so they appear whatever was typed.
		if (this.activity.historyEmails.size() != 0) {
			localArrayList.addAll(this.activity.historyEmails);
		}
		ArrayAdapter aArrayAdapter = new ArrayAdapter(this.activity, ResourceUtil.getResourceId(this.activity, "layout", "com_lenovo_lsf_autocomplete_item"), localArrayList);
		this.activity.emailEdit.setAdapter(aArrayAdapter);
	}
}
