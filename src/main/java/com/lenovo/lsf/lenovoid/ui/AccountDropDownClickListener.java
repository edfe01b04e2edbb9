/*
 * When clicked, hides any error tip and opens the account field's drop-down, but only if the
 * activity has at least one history account; otherwise the click does nothing.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

final class AccountDropDownClickListener
	implements View.OnClickListener
{
	final PsLoginCommonActivity activity;

	AccountDropDownClickListener(PsLoginCommonActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView)
	{
		if (this.activity.historyAccounts.length > 0)
		{
			this.activity.hideErrorTip();
			this.activity.accountEdit.showDropDown();
		}
	}
}
