/*
 * Reacts to focus changes on the login account field. It switches the surrounding layout between
 * the focused and plain background drawables, opens the drop-down when history accounts exist, and
 * hides an error tip that is showing. Any exception is logged and swallowed.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

final class AccountFocusListener
	implements View.OnFocusChangeListener
{
	final PsLoginCommonActivity activity;

	AccountFocusListener(PsLoginCommonActivity activity1)
	{
		this.activity = activity1;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		try
		{
			// "".endsWith(s) is true only when s is empty, so this branch runs for an empty field
			// and first puts back the history adapter, which the auto-complete watcher may have
			// replaced.
			if ((hasFocus) && ("".endsWith(this.activity.accountEdit.getText().toString())))
			{
				this.activity.accountEdit.setAdapter(this.activity.historyAdapter);
				if (this.activity.historyAccounts.length > 0)
				{
					this.activity.accountEdit.showDropDown();
				}
				this.activity.accountLayout.setBackgroundResource(ResourceUtil.getResourceId(this.activity, "drawable", "edite_background_focus"));
				if (this.activity.errorTipShown)
				{
					this.activity.hideErrorTip();
				}
			}else if (hasFocus)
			{
				// When the field gains focus while holding text, the adapter is left as it is, so
				// the drop-down shows whatever list is current.
				if (this.activity.historyAccounts.length > 0)
				{
					this.activity.accountEdit.showDropDown();
				}
				this.activity.accountLayout.setBackgroundResource(ResourceUtil.getResourceId(this.activity, "drawable", "edite_background_focus"));
				if (this.activity.errorTipShown)
				{
					this.activity.hideErrorTip();
				}
			}else {
				this.activity.accountLayout.setBackgroundResource(ResourceUtil.getResourceId(this.activity, "drawable", "edite_background"));
				if (!"phone".equalsIgnoreCase(this.activity.loginType));
			}
		}catch (Exception vException)
		{
			LogUtil.debug("lenovoID_login", vException.toString());
		}
	}
}
