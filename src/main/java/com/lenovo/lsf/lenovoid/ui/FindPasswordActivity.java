/*
 * Two buttons drive the flow: the get-code button disables itself, shows a progress dialog and
 * starts CaptchaTask, while the OK button checks the code and then the password pattern before
 * starting FindPasswordTask with both. Other classes call the static access$ methods to show a
 * message, reveal the reset fields once the code is sent, or enable the get-code button again.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.utility.MessageUtil;
import com.lenovo.lsf.lenovoid.utility.PasswordValidator;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

/**
 * Resets a forgotten password: the server sends a code to the account ("current_account"), and
 * the code with a new password sets it; the screen then reports 8 (reset) to its caller.
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {
	String account;
	Button getCodeButton;
	private View resetLayout;
	EditText codeEdit;
	EditText passwordEdit;

	static void access$1700(FindPasswordActivity activity, int resId) {
		MessageUtil.showMessage(activity, resId);
	}

	/**
	 * The code was sent: the code and new password fields appear.
	 */
	static void access$1800(FindPasswordActivity activity, String account) {
		activity.showMessage(activity.getString(activity.getStringRes("captcha_sent"), account));
		activity.resetLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Lets the user ask for another code; the button stays disabled from the click until this is
	 * called.
	 */
	static void access$2100(FindPasswordActivity activity) {
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public final String getTitleText() {
		return getString(getStringRes("find_password_title"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		account = getIntent().getStringExtra("current_account");
		setContentView(getLayoutRes("com_lenovo_lsf_activity_find_password"));
		((TextView) findViewById(getIdRes("tv_find_pwd_account"))).setText(account);
		getCodeButton = (Button) findViewById(getIdRes("btn_find_pwd_get_code"));
		resetLayout = findViewById(getIdRes("ll_find_pwd_reset"));
		codeEdit = (EditText) findViewById(getIdRes("et_find_pwd_code"));
		passwordEdit = (EditText) findViewById(getIdRes("et_find_pwd_newpwd"));
		getCodeButton.setOnClickListener(this);
		findViewById(getIdRes("btn_find_pwd_ok")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == getIdRes("btn_find_pwd_get_code")) {
			// Disabled first, so one tap sends only one code request.
			getCodeButton.setEnabled(false);
			ProgressDialogUtil.showProgress(this, new ProgressDialog(this), getString(getStringRes("string_sending_captcha")));
			new CaptchaTask(this, (byte) 0).execute();
		} else if (!PasswordValidator.isValidCaptcha(codeEdit.getText().toString().trim())) {
			showMessage(getString(getStringRes("string_captcha_pattern_is_wrong")));
		} else if (!PasswordValidator.isValidPassword(passwordEdit.getText().toString())) {
			showMessage(getString(getStringRes("string_password_pattern_is_wrong")));
		} else {
			// The code is passed trimmed and the password untrimmed, the same way each was
			// validated.
			new FindPasswordTask(this).execute(codeEdit.getText().toString().trim(), passwordEdit.getText().toString());
		}
	}
}
