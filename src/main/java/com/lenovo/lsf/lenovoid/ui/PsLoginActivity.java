/*
 * Runs the SDK sign-in screen. The one-key button first checks the SIM, then starts an OneKeyLogin
 * SMS query behind a progress dialog and a button timer. The other button passes "rid" and
 * "source" on to PsLoginCommonActivity. The query ends in showLoginError or showFailure, which
 * re-enable the one-key button for another try, or in finishLogin. The static callback is shared
 * by all instances and used up by the first outcome, so setCallback must run before every sign-in.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.userauth.login.OneKeyLogin;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

/**
 * The sign-in screen the SDK opens when a token needs a user: one-key login by SMS, or password
 * login on PsLoginCommonActivity. Extras: "rid" (the realm to get a token for). The outcome goes to
 * the callback set before the screen opens: the token, or "USS-0195" when the user leaves.
 */
public class PsLoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The callback is static, so it outlives any single screen; notifyResult resets it to null
	 * after one use.
	 */
	private static AuthCallback callback;
	String realmId;
	String userName;
	Button oneKeyLoginButton;
	CountDownTimer countDownTimer;
	long oneKeyStartTime;
	OneKeyLogin smsQuery;
	private TextView stateText;
	private LoginHandler handler;

	public static void setCallback(AuthCallback authCallback) {
		callback = authCallback;
	}

	/**
	 * Hands the outcome to the callback once; later outcomes are dropped.
	 */
	static void notifyResult(boolean success, String token) {
		// The field is read and cleared before the call. A second or re-entrant notifyResult, for
		// example back pressed after success, then finds null and reports nothing.
		AuthCallback current = callback;
		callback = null;
		if (current != null) {
			current.onResult(success, token);
		}
	}

	@Override
	public final String getTitleText() {
		return getString(getStringRes("login_title"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The realm is kept to pass both to the one-key query and to the password screen.
		realmId = getIntent().getStringExtra("rid");
		handler = new LoginHandler(this);
		setContentView(getLayoutRes("com_lenovo_lsf_activity_ps_login"));
		oneKeyLoginButton = (Button) findViewById(getIdRes("btn_onekey_login"));
		stateText = (TextView) findViewById(getIdRes("tv_login_state"));
		oneKeyLoginButton.setOnClickListener(this);
		findViewById(getIdRes("btn_common_login")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click that is not on the common-login button is taken as the one-key button, which
		// is the only other view with this listener.
		if (v.getId() == getIdRes("btn_common_login")) {
			Intent intent = new Intent(this, PsLoginCommonActivity.class);
			intent.putExtra("rid", realmId);
			// "source" is forwarded as the caller gave it and may be null.
			intent.putExtra("source", getIntent().getStringExtra("source"));
			startActivity(intent);
		} else if (!NetworkUtil2.isSimReady(this)) {
			showMessage(getString(ResourceUtil.getResourceId(this, "string", "sim_error")));
		} else {
			// The start time is recorded before the query begins, so any elapsed time is measured
			// from the tap.
			oneKeyStartTime = System.currentTimeMillis();
			// The button is disabled and given a fixed color so a second tap cannot start a second
			// query. The timer is kept in countDownTimer.
			oneKeyLoginButton.setEnabled(false);
			oneKeyLoginButton.setTextColor(Color.parseColor("#d1d1d1"));
			countDownTimer = new ButtonEnableTimer(this).start();
			ProgressDialogUtil.showProgress(this, new ProgressDialog(this), getString(getStringRes("onekey_progress")));
			// The query is kept in smsQuery so cancelOneKeyLogin can stop it; start(true) begins
			// it right away.
			smsQuery = new OneKeyLogin(this, handler, null, null, 40, realmId, "sdk", getPackageName(), null);
			smsQuery.start(true);
		}
	}

	final void dismissProgress() {
		ProgressDialogUtil.dismiss();
	}

	/**
	 * Ends the sign-in: the callback learns the outcome and every SDK screen closes.
	 */
	final void finishLogin(boolean success, String token) {
		// Progress is dismissed first and the callback runs before the close-all broadcast, so the
		// caller learns the outcome before the other SDK screens go away.
		dismissProgress();
		notifyResult(success, token);
		sendCloseAllBroadcast();
		finish();
	}

	final void updateState(int state) {
		// State 0 shows "onekey_logging_in"; any other value, such as 1, shows "onekey_waiting".
		stateText.setText(getString(getStringRes(state == 0 ? "onekey_logging_in" : "onekey_waiting")));
	}

	/**
	 * The one-key SMS created a new account for this phone.
	 */
	final void handleOneKeyResult() {
		showMessage(getString(getStringRes("onekey_registered")));
	}

	final void showFailure(String name) {
		// The name is a string resource name looked up at run time. Unlike showLoginError, this
		// does not dismiss the progress dialog.
		showMessage(getString(ResourceUtil.getResourceId(this, "string", name)));
		oneKeyLoginButton.setEnabled(true);
	}

	/**
	 * A USS code is shown as its message, other failures with the one-key failure text.
	 */
	final void showLoginError(String error) {
		dismissProgress();
		// For "USS-0195", substring(5) gives "195", the key looked up in ErrorMessageResolver.
		// Codes without the "USS" prefix all get the same general text.
		showMessage(error.startsWith("USS") ? ErrorMessageResolver.getInstance().getMessage(this, error.substring(5))
				: getString(getStringRes("onekey_failed")));
		oneKeyLoginButton.setEnabled(true);
	}

	final void cancelOneKeyLogin() {
		// This may run when no query was ever started, for example a back press right after
		// opening, so smsQuery can be null.
		if (smsQuery != null) {
			smsQuery.cancel();
		}
		dismissProgress();
		oneKeyLoginButton.setEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// Back ends the whole sign-in as a failure, not just this screen: the query is cancelled
		// first, then "USS-0195" goes to the callback.
		cancelOneKeyLogin();
		finishLogin(false, "USS-0195");
	}
}
