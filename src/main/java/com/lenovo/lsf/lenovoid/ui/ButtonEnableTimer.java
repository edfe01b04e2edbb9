/*
 * Counts down once with the platform CountDownTimer, and when it finishes turns the login
 * activity's one-key button back on with its active text colour.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.lenovo.lsf.lenovoid.utility.LogUtil;

// Re-enables the one-key login button once the 12 second wait is over.
final class ButtonEnableTimer extends CountDownTimer
{
	final PsLoginActivity activity;

	ButtonEnableTimer(PsLoginActivity paramPsLoginActivity)
	{
		// The interval equals the total of 12000 ms, so onTick has no work and only onFinish
		// matters.
		super(12000L, 12000L);
		this.activity = paramPsLoginActivity;
	}

	@Override
	public final void onFinish()
	{
		try {
			// If the button is null, finishing changes nothing, and any exception is only logged.
			if (this.activity.oneKeyLoginButton != null)
			{
				this.activity.oneKeyLoginButton.setEnabled(true);
				this.activity.oneKeyLoginButton.setTextColor(Color.parseColor("#191919"));
			}
			return;
		} catch (Exception localException) {
			LogUtil.debug("PsLoginActivity", localException.toString());
		}
	}

	@Override
	public final void onTick(long tt)
	{
	}
}
