/*
 * Switches the password layout between the focused and plain background drawables as the field
 * gains or loses focus, and on gaining focus hides the activity's error tip if one is shown.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;

import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

final class PasswordFocusListener
	implements View.OnFocusChangeListener
{
	final PsLoginCommonActivity activity;

	PasswordFocusListener(PsLoginCommonActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			this.activity.passwordLayout.setBackgroundResource(ResourceUtil.getResourceId(this.activity, "drawable", "edite_background_focus"));
			if (this.activity.errorTipShown)
			{
				this.activity.hideErrorTip();
			}
		} else {
			this.activity.passwordLayout.setBackgroundResource(ResourceUtil.getResourceId(this.activity, "drawable", "edite_background"));
		}
	}
}
