/*
 * When the email field gains focus while it is empty and history emails exist, switches the field
 * to the history adapter and opens the drop-down; losing focus changes nothing.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.text.TextUtils;
import android.view.View;

final class EmailFocusListener
	implements View.OnFocusChangeListener
{
	final RegistByEmailActivity activity;

	EmailFocusListener(RegistByEmailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View paramView, boolean paramBoolean)
	{
		if ((paramBoolean) && (this.activity.historyEmails.size() != 0) && (TextUtils.isEmpty(this.activity.emailEdit.getText())))
		{
			this.activity.emailEdit.setAdapter(this.activity.historyAdapter);
			this.activity.emailEdit.showDropDown();
		}
	}
}
