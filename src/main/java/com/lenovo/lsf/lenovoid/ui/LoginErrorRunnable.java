/*
 * Runs on the UI thread after a failed login and turns the returned error code into feedback on
 * the login screen. Codes are compared case-insensitively. Most codes pick a string resource for
 * the error tip, and some also move focus to the account or password field and mark it. One code
 * clears the success flag and finishes the login. Any other code goes to the activity's generic
 * failure handler, and exceptions are logged and dropped.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lsf.lenovoid.utility.ChannelUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

final class LoginErrorRunnable
	implements Runnable
{
	final LoginThread loginThread;
	final String errorCode;

	LoginErrorRunnable(LoginThread loginThread, String errorCode)
	{
		this.loginThread = loginThread;
		this.errorCode = errorCode;
	}

	@Override
	public final void run()
	{
		try
		{
			String str;
			if (this.errorCode.equalsIgnoreCase("USS-0100"))
			{
				this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "lenovouser_login_error7"));
				this.loginThread.activity.accountEdit.requestFocus();
				// Passing true marks the account field; the password case below passes false.
				this.loginThread.activity.markErrorField(true);
				return;
			}if (this.errorCode.equalsIgnoreCase("USS-0101"))
			{
				str = ChannelUtil.getLanguage(this.loginThread.activity);
				// The password error text changes only when the network is available and the
				// language is "zh-CN"; otherwise the general string is shown.
				if ((NetworkUtil.isNetworkAvailable(this.loginThread.activity)) && (str.equalsIgnoreCase("zh-CN")))
				{
					this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "login_password_error"));
				}else {
					this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "lenovouser_login_error2"));
				}this.loginThread.activity.passwordEdit.requestFocus();
				this.loginThread.activity.markErrorField(false);
				return;
			}if (this.errorCode.equalsIgnoreCase("USS-0103"))
			{
				this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "lenovouser_login_error1"));
				this.loginThread.activity.accountEdit.requestFocus();
				this.loginThread.activity.markErrorField(true);
			}else if (this.errorCode.equalsIgnoreCase("USS-0151"))
			{
				this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "lenovouser_login_error6"));
			}else if (this.errorCode.equalsIgnoreCase("USS-0111"))
			{
				this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "lenovouser_login_error8"));
			}else if (this.errorCode.equalsIgnoreCase("USS-0105"))
			{
				this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "lenovouser_login_error3"));
			}else if (this.errorCode.equalsIgnoreCase("USS-0110"))
			{
				this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "lenovouser_onekey_imeiinvalid"));
			}else if (this.errorCode.equalsIgnoreCase("USS-0999"))
			{
				// The success flag is set false before finishLogin is called with true and this
				// code.
				this.loginThread.activity.loginSucceeded = false;
				this.loginThread.activity.showErrorTip(ResourceUtil.getResourceId(this.loginThread.activity, "string", "psauthen_text20"));
				this.loginThread.activity.finishLogin(true, this.errorCode);
			}else {
				// Any code not matched above reaches the activity's generic handler with the value
				// 1.
				this.loginThread.activity.handleLoginFailure(1);
			}
		}catch (Exception vException)
		{
			LogUtil.debug("lenovoID_login", vException.toString());
		}
	}
}
