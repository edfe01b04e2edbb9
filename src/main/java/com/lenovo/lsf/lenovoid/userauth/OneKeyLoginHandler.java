/*
 * Receives OneKeyLogin progress messages and turns them into caller results. Success passes the
 * LoginResult token to the callback. Failures record a USS error code with ErrorMessageResolver
 * and go to handleLoginError, which either reports the error or switches to an ordinary login
 * flow. The remaining codes only record analytics events.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.ChannelUtil;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;
import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.ui.PsLoginActivity;
import com.lenovo.lsf.lenovoid.userauth.login.LoginResult;

final class OneKeyLoginHandler extends Handler {
	
	AuthCallback callback;
	Context context = null;
	/**
	 * Holds the rid passed from showLoginUi, which is reused for the fallback SingleUserAuth call.
	 */
	private String userId;

	public OneKeyLoginHandler(Context context, AuthCallback callback,
			String userId) {
		// Binding to the main looper makes handleMessage, and so every callback, run on the UI
		// thread whichever thread sends the messages.
		super(context.getMainLooper());
		this.context = context;
		this.callback = callback;
		this.userId = userId;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2000:
			String token = ((LoginResult) msg.obj).token;
			if (callback != null) {
				// Exceptions thrown by the caller's callback are dropped, so they do not escape
				// handleMessage.
				try {
					callback.onResult(true, token);
				} catch (Exception e) {
				}
			}
			break;
		case 2001:
			String errorCode = null;
			errorCode = (String) msg.obj;
			if (errorCode != null) {
				// For a code such as "USS-0x0000", the part after the first five characters is
				// stored, while the full string still goes to handleLoginError.
				if (errorCode.substring(0, 3).equalsIgnoreCase("USS")) {
					ErrorMessageResolver.getInstance().setErrorCode(errorCode.substring(5), context);
				}
			}
			handleLoginError(errorCode);
			break;
		case 2003:
			ActionTracker.trackEvent("lenovoid_login", "clk_login_auto_onekey_query_sms_timeout_native");
			// A timeout carries no USS code, so the localized register_time_out text is what the
			// callback or fallback receives.
			errorCode =	context.getResources().getString(ResourceUtil.getResourceId(context, "string", "register_time_out"));
			handleLoginError(errorCode);
			break;
		case 2005:
			ActionTracker.trackEvent("lenovoid_login", "clk_login_auto_onekey_native_r_s");
			break;
		case 2006:
			errorCode = null;
			String status = (String) msg.obj;
			ActionTracker.trackEvent("lenovoid_login", "clk_login_auto_onekey_native_r_f", status);
			if (status != null) {
				if (status.substring(0, 3).equalsIgnoreCase("USS")) {
					errorCode = status.substring(5);
					ErrorMessageResolver.getInstance().setErrorCode(errorCode, context);
				}
			}
			handleLoginError(status);
			break;
		case 2007:
			//case: 点击注册
			ActionTracker.trackEvent("lenovoid_signup", "clk_signup_onkey_native_r_s");
			break;
		}

		super.handleMessage(msg);
	}

	/**
	 * Reports the failure to the callback when the caller handles errors itself or the status is
	 * USS-0195. Otherwise it starts the non-one-key login, either through SingleUserAuth with a
	 * HandlerResultCallback or through PsLoginActivity with an autonLoginTimeout extra.
	 */
	private void handleLoginError(String status) {
		if (NormalSingleUserAuth.handleBySelf || "USS-0195".equals(status)) {
			if (callback != null) {
				try {
					callback.onResult(false, status);
				} catch (Exception e) {
				}
			}
		} else {//调起非一键 流程
			if (AccountUtil.isSystemAccountSupported(context)) {
				SingleUserAuth.getStData2(context, userId, false, new HandlerResultCallback(this), null);
			} else {
				PsLoginActivity.setCallback(callback);
				Intent intent = new Intent(context, PsLoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Bundle args = new Bundle();
				args.putBoolean("autonLoginTimeout", true);
				args.putString("source", ChannelUtil.getSource(this.context));
				intent.putExtras(args);
				context.startActivity(intent);
			}
		}
	}
}
