/*
 * Second step of a password change: it receives the account and old password from the first step
 * and takes the new password. On OK, the input must be non-empty, must match PasswordValidator and
 * the network must be up; only then is a ChangePasswordTask started. changeTask works as a guard
 * so that at most one task runs, and clearChangeTask resets it so a new attempt can start. The eye
 * icon switches the field between plain and masked text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lenovo.lsf.lenovoid.utility.MessageUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil;
import com.lenovo.lsf.lenovoid.utility.PasswordValidator;

public class ChangePasswordCompleteActivity extends BaseActivity implements
		View.OnClickListener {
	Button okButton;
	EditText passwordEdit;
	String account;
	String password;
	ChangePasswordTask changeTask;
	private boolean passwordVisible = false;
	private ImageView visibleIcon;

	/**
	 * Clears the running task so that a new one can be started.
	 */
	static ChangePasswordTask clearChangeTask(ChangePasswordCompleteActivity activity) {
		activity.changeTask = null;
		return null;
	}

	@Override
	public final String getTitleText() {
		return getString(getStringRes("change_string_changepassword"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes("com_lenovo_lsf_activity_change_password_complete"));
		account = this.getIntent().getStringExtra("changePwdAccount");
		password = this.getIntent().getStringExtra("changePwdPassword");
		passwordEdit = (EditText) findViewById(getIdRes("et_change_pwd_complete_newpwd"));
		okButton = (Button) findViewById(getIdRes("btn_changepwd_complete_ok"));
		visibleIcon = (ImageView) findViewById(getIdRes("iv_change_pwd_complete_visible_password"));
		passwordEdit.setTypeface(Typeface.SANS_SERIF);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher2(this));
		okButton.setOnClickListener(this);
		visibleIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int clickedId = v.getId();
		// The checks run in order (empty, pattern, network), and the first one that fails shows
		// its error and stops.
		if (clickedId == getIdRes("btn_changepwd_complete_ok")) {
			if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
				MessageUtil
						.showError(this,
								getStringRes("string_password_is_empty"));
			} else if (!PasswordValidator.isValidPassword(passwordEdit
					.getText().toString())) {
				MessageUtil
						.showError(this,
								getStringRes("string_password_pattern_is_wrong"));
			} else if (!NetworkUtil.isNetworkAvailable(this)) {
				MessageUtil.showError(this,
						getStringRes("string_no_net_work"));
			} else {
				// A second tap while a task is pending does nothing.
				if (null == changeTask) {
					changeTask = new ChangePasswordTask(this);
					changeTask.execute();
				}
			}
		} else if (clickedId == getIdRes("iv_change_pwd_complete_visible_password")) {
			// The icon shows the opposite action: when the password is visible it shows the
			// "invisible" icon.
			passwordVisible = !passwordVisible;
			if (passwordVisible) {
				passwordEdit
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
				visibleIcon
						.setBackgroundResource(getDrawableRes("password_invisible_icon"));
			} else {
				passwordEdit
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
				visibleIcon
						.setBackgroundResource(getDrawableRes("password_visible_icon"));
			}
			// Moves the cursor to the end of the text after the transformation changes.
			passwordEdit.setSelection(passwordEdit.length());
		}
	}
}
