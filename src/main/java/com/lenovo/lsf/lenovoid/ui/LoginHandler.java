/*
 * Receives messages for the login activity on the handler's thread and dispatches them by what.
 * Success results finish the login with their token, and error codes go through handleError.
 * Timeout and cancel codes stop the SMS query or the one-key login. Codes 2004 and 2007 cancel the
 * activity's countdown timer and grey out the one-key button, and several codes only record
 * analytics events.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;

final class LoginHandler extends Handler
{
	final PsLoginActivity activity;

	public LoginHandler(PsLoginActivity paramPsLoginActivity)
	{
		this.activity = paramPsLoginActivity;
	}

	/**
	 * Null codes are ignored. A code starting with "USS-0701" closes the progress and finishes the
	 * login with that code; any other code is shown as a login error.
	 */
	private void handleError(String paramString)
	{
		if (paramString != null)
		{
			if (paramString.startsWith("USS-0701"))
			{
				activity.dismissProgress();
				activity.finishLogin(true, paramString);
				return;
			}
			this.activity.showLoginError(paramString);
		}
	}

	@Override
	public final void handleMessage(Message msgObj)
	{
		switch (msgObj.what)
		{
		case 2001:
			handleError((String)msgObj.obj);
			break;
		case 2000:
			com.lenovo.lsf.lenovoid.userauth.login.LoginResult vLoginResult = (com.lenovo.lsf.lenovoid.userauth.login.LoginResult)msgObj.obj;
			String str = vLoginResult.token;
			this.activity.userName = vLoginResult.userName;
			// A token equal to "USS-0195" first shows its resolved message as a short toast, but
			// the login is still finished with that same value.
			if ("USS-0195".equalsIgnoreCase(str)) {
				String errorMessage = ErrorMessageResolver.getInstance().getMessage(this.activity, str.substring(5));
				Toast.makeText(this.activity.getApplicationContext(), errorMessage, 0).show();
			}
			activity.finishLogin(true, vLoginResult.token);
			break;
		case 2002:
			PsLoginActivity loginActivity = this.activity;
			msgObj.obj.toString();
			loginActivity.handleOneKeyResult();
			break;
		case 2003:
			ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_query_sms_timeout");
			this.activity.dismissProgress();
			this.activity.smsQuery.cancel();
			this.activity.showFailure("register_time_out");
			break;
		case 2004:
			if (this.activity.countDownTimer != null)
			{
				this.activity.countDownTimer.cancel();
			}
			if (this.activity.oneKeyLoginButton != null)
			{
				this.activity.oneKeyLoginButton.setEnabled(false);
				this.activity.oneKeyLoginButton.setTextColor(Color.parseColor("#d1d1d1"));
			}
			this.activity.updateState(0);
			break;
		case 2005:
			ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_r_s");
			break;
		case 2006:
			String paramString = (String)msgObj.obj;
			ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_r_f", paramString);
			handleError(paramString);
			break;
		case 2007:
			ActionTracker.trackEvent("lenovoid_signup", "clk_signup_onekey_r_s");
			if (this.activity.countDownTimer != null)
			{
				this.activity.countDownTimer.cancel();
			}
			if (this.activity.oneKeyLoginButton != null)
			{
				this.activity.oneKeyLoginButton.setEnabled(false);
				this.activity.oneKeyLoginButton.setTextColor(Color.parseColor("#d1d1d1"));
			}
			break;
		case 2008:
			this.activity.cancelOneKeyLogin();
			// The cancel time is sent in whole seconds since oneKeyStartTime; a wait of 7900 ms
			// gives 7 by integer division.
			ActionTracker.trackEvent("lenovoid_login", "clk_login_onekey_cancel", "clk_login_onekey_cancel_time", (int)((System.currentTimeMillis() - this.activity.oneKeyStartTime) / 1000L), new ParamMap());
			break;
		// Code 2 carries display text in obj; any other unlisted code falls to default and is
		// ignored.
		case 2:
			String text = (String)msgObj.obj;
			this.activity.showMessage(text);
			break;
		default:
		}
	}
}
