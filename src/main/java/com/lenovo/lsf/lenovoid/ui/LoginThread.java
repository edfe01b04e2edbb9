/*
 * Performs the password login off the UI thread and, when the activity has a realm id, then
 * requests a service token. Any returned value starting with "USS" is treated as an error. Each
 * outcome records analytics events that depend on whether the user name is an email. Success saves
 * the user name to the cache, and UI work is posted through runOnUiThread before finishLogin. The
 * activity's userName, password and realmId are read at run time, so they must be set before
 * start.
 */
package com.lenovo.lsf.lenovoid.ui;

import com.lenovo.lps.reaper.sdk.model.ParamMap;
import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.data.LoginResponse;
import com.lenovo.lsf.lenovoid.userauth.AccountUtils;
import com.lenovo.lsf.lenovoid.userauth.UserAuthService;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LogUtil;

final class LoginThread extends Thread{

	LoginThread(PsLoginCommonActivity activity)
	{
		this.activity = activity;
		// This is always false here, so every login made by this thread is sent as not automatic.
		autoLogin = false;
	}

	@Override
	public final void run() {
		long mTime = System.currentTimeMillis();
		LoginResponse loginResult = UserAuthService.login(activity, activity.userName, activity.password, autoLogin, activity.realmId);
		String rcode = loginResult.getCode();
		// Only the first three characters decide between error and success, compared
		// case-insensitively.
		if (rcode.substring(0, 3).equalsIgnoreCase("USS")) {
			ActionTracker.trackEvent("lenovoid_login", AccountUtil.isEmail(this.activity.userName) ? "clk_login_n_email_r_f" : "clk_login_n_phone_r_f", rcode);
			activity.runOnUiThread(new LoginErrorRunnable(this, rcode));
		}
		else {
			LogUtil.info("lenovoID_login", "Login success !");
			// The elapsed time is logged in milliseconds and tracked in whole seconds; for
			// example, 2500 ms is sent as 2.
			long mTTime = System.currentTimeMillis() - mTime;
			LogUtil.debug("lenovoID_login", "loginTime:" + mTTime);
			ActionTracker.trackEvent("lenovoid_login", AccountUtil.isEmail(this.activity.userName) ? "clk_login_n_email_r_s" : "clk_login_n_phone_r_s", this.activity.userName);
			ActionTracker.trackEvent("lenovoid_login", AccountUtil.isEmail(this.activity.userName) ? "clk_login_n_email_s_time" : "clk_login_n_phone_s_time", this.activity.userName, (int)(mTTime / 1000L), new ParamMap());
			if (activity.realmId != null) {
				CacheStore.getInstance();
				// The name is cached under "DataCache" before the token request, so it stays
				// stored even if that request fails.
				CacheStore.saveValue(this.activity, "DataCache", "UserName", this.activity.userName, null);
				String spt = UserAuthService.getServiceToken(this.activity, activity.realmId, loginResult.getToken(), this.activity.appPackageName, this.activity.appSignature, this.activity.extraInfo);
				if (spt.substring(0, 3).equalsIgnoreCase("USS")) {
					ActionTracker.trackEvent("lenovoid_login", AccountUtil.isEmail(this.activity.userName) ? "clk_login_n_email_s_st_r_f" : "clk_login_n_phone_s_st_r_f", this.activity.userName);
					// "USS-0701" finishes with true and no toast; other error codes show a
					// resolved message unless the code is "USS-0195", and then finish with false.
					if (spt.startsWith("USS-0701")) {
						activity.finishLogin(true, spt);
					}else{
						if (!spt.equalsIgnoreCase("USS-0195")) {
							// substring(5) drops the "USS-0" prefix, so "USS-0120" resolves "120".
							String msg = ErrorMessageResolver.getInstance().getMessage(activity, spt.substring(5));
							activity.runOnUiThread(new LoginToastRunnable(this, msg));
						}
						activity.finishLogin(false, spt);
					}
				}else{
					// stTime is measured from before the login call, so it covers both requests.
					long stTime = System.currentTimeMillis() - mTime;
					LogUtil.debug("lenovoID_login", "stTime:" + stTime);
					ActionTracker.trackEvent("lenovoid_login", AccountUtil.isEmail(this.activity.userName) ? "clk_login_n_email_s_st_s_time" : "clk_login_n_phone_s_st_s_time", this.activity.userName, (int)(stTime / 1000L), new ParamMap());
					ActionTracker.trackEvent("lenovoid_login", AccountUtil.isEmail(this.activity.userName) ? "clk_login_n_email_s_st_r_s" : "clk_login_n_phone_s_st_r_s", this.activity.userName);
					CacheStore.getInstance();
					CacheStore.saveValue(activity, "LenovoUser", "UserName", this.activity.userName, AccountUtils.getAccountByName(this.activity, activity.userName));
					// The success flag is set on this worker thread before the toast is posted and
					// before finishLogin runs.
					this.activity.loginSucceeded = true;
					activity.runOnUiThread(new LoginSuccessRunnable(this));
					activity.finishLogin(true, spt);
				}
			} else {
				// Without a realm id no service token is requested, and finishLogin receives null.
				CacheStore.getInstance();
				CacheStore.saveValue(this.activity, "DataCache", "UserName", this.activity.userName, AccountUtils.getAccountByName(this.activity, this.activity.userName));
				activity.runOnUiThread(new LoginSuccessToastRunnable(this));
				activity.finishLogin(true, null);
				return;
			}
		}
	}
	final boolean autoLogin;
	final PsLoginCommonActivity activity;
}
