/*
 * Runs the password sign-in screen. onCreate fills the account suggestions from CacheStore and
 * wires the field watchers and focus listeners. The login button reads the fields, picks "email"
 * or "phone" from the account's shape, checks the network and starts LoginThread. That thread
 * reports back through finishLogin, handleLoginFailure and markErrorField. showErrorTip, reached
 * from the thread's error paths, re-enables the login button.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

/**
 * Password sign-in (LoginThread). Extras: "rid" (the realm to get a token for), "source". The
 * account field suggests the accounts signed in before and common mail domains.
 */
public class PsLoginCommonActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * RegistByEmailActivity uses this same array instance through emailSuffixes, so changing its
	 * entries affects both screens.
	 */
	static final String[] EMAIL_SUFFIXES = {"@163.com", "@126.com", "@qq.com", "@sina.com", "@gmail.com"};
	String realmId;
	String userName;
	String password;
	String appPackageName;
	String appSignature;
	String extraInfo;
	/**
	 * This starts as "phone" and is set again from the account on every login tap.
	 */
	String loginType = "phone";
	String[] emailSuffixes = EMAIL_SUFFIXES;
	String[] historyAccounts;
	ArrayAdapter historyAdapter;
	AutoCompleteTextView accountEdit;
	EditText passwordEdit;
	View accountLayout;
	View passwordLayout;
	View clearAccountButton;
	Button loginButton;
	/**
	 * Set by markErrorField and cleared by hideErrorTip; it records that a field is selected after
	 * a failed sign-in.
	 */
	boolean errorTipShown;
	boolean loginSucceeded;
	private TextView errorTip;

	@Override
	public final String getTitleText() {
		return getString(getStringRes("login_common_title"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		realmId = getIntent().getStringExtra("rid");
		extraInfo = getIntent().getStringExtra("source");
		appPackageName = getPackageName();
		String[] accounts = CacheStore.getAccounts(this);
		// A null account list becomes an empty array, so the adapter never gets null.
		historyAccounts = accounts == null ? new String[0] : accounts;
		// The adapter is built before setContentView, from the history only; the fixed mail
		// suffixes are kept apart in emailSuffixes.
		historyAdapter = new ArrayAdapter(this, ResourceUtil.getResourceId(this, "layout", "autocomplete_item"), historyAccounts);
		setContentView(getLayoutRes("com_lenovo_lsf_activity_ps_login_common"));
		accountLayout = findViewById(getIdRes("ll_login_account"));
		passwordLayout = findViewById(getIdRes("ll_login_password"));
		accountEdit = (AutoCompleteTextView) findViewById(getIdRes("et_login_account"));
		passwordEdit = (EditText) findViewById(getIdRes("et_login_password"));
		clearAccountButton = findViewById(getIdRes("iv_login_clear_account"));
		loginButton = (Button) findViewById(getIdRes("btn_login"));
		errorTip = (TextView) findViewById(getIdRes("tv_login_error_tip"));
		accountEdit.addTextChangedListener(new AccountAutoCompleteWatcher(this));
		accountEdit.setOnFocusChangeListener(new AccountFocusListener(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		findViewById(getIdRes("iv_login_dropdown")).setOnClickListener(new AccountDropDownClickListener(this));
		clearAccountButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		findViewById(getIdRes("tv_login_register")).setOnClickListener(this);
		findViewById(getIdRes("tv_login_find_password")).setOnClickListener(this);
		// The button starts disabled, so no login can start with the screen still empty.
		loginButton.setEnabled(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == getIdRes("btn_login")) {
			// The previous error tip is hidden before each new attempt.
			hideErrorTip();
			// The account is trimmed but the password is not, so spaces typed in a password are
			// sent.
			userName = accountEdit.getText().toString().trim();
			password = passwordEdit.getText().toString();
			loginType = AccountUtil.isEmail(userName) ? "email" : "phone";
			if (!NetworkUtil.isNetworkAvailable(this)) {
				showErrorTip(getStringRes("string_no_net_work"));
			} else {
				// Disabling the button before the thread starts stops a double tap from running
				// two LoginThreads; showErrorTip turns it back on.
				loginButton.setEnabled(false);
				new LoginThread(this).start();
			}
		} else if (id == getIdRes("iv_login_clear_account")) {
			accountEdit.setText("");
		} else if (id == getIdRes("tv_login_register")) {
			startActivity(new Intent(this, RegistByEmailActivity.class));
		} else if (id == getIdRes("tv_login_find_password")) {
			Intent intent = new Intent(this, FindPasswordActivity.class);
			// The trimmed account goes to the find-password screen as "current_account" and may be
			// empty.
			intent.putExtra("current_account", accountEdit.getText().toString().trim());
			startActivity(intent);
		}
	}

	final void showErrorTip(int resId) {
		errorTip.setText(resId);
		errorTip.setVisibility(View.VISIBLE);
		// Every error shown here re-enables the login button, so a failed attempt can be retried.
		loginButton.setEnabled(true);
	}

	final void hideErrorTip() {
		errorTip.setVisibility(View.GONE);
		errorTipShown = false;
	}

	/**
	 * Selects the field that was wrong, account (true) or password (false), for retyping; the tip
	 * then goes once the user moves to another field.
	 */
	final void markErrorField(boolean account) {
		(account ? accountEdit : passwordEdit).selectAll();
		errorTipShown = true;
	}

	/**
	 * A failure the error codes don't name.
	 */
	final void handleLoginFailure(int kind) {
		// Every kind of failure gets the same "login_failed" text.
		showErrorTip(getStringRes("login_failed"));
	}

	/**
	 * Called from LoginThread's thread: ends the sign-in on the UI thread.
	 */
	final void finishLogin(boolean success, String token) {
		// The views can only be changed on the UI thread, so the result goes through
		// LoginResultRunnable and runOnUiThread.
		runOnUiThread(new LoginResultRunnable(this, success, token));
	}
}
