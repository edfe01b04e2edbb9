/*
 * First step of a password change: it collects the old password and passes it with the current
 * account to ChangePasswordCompleteActivity, using request code 3. The forgot-password link opens
 * FindPasswordActivity with request code 1. A complete-step result of 4 or a find-password result
 * of 8 both end here with result 4, so the caller sees one success code. The eye icon switches the
 * field between plain and masked text.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.utility.MessageUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil;

public class ChangePasswordFirstActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText oldPasswordEdit;
	Button nextButton;
	private String oldPassword;
	private String account; // 当前已登录账号
	private boolean passwordVisible = false;
	private ImageView visibleIcon;
	private TextView findPwdText;
	private TextView errorTip;

	@Override
	public final String getTitleText() {
		return getString(getStringRes("change_string_changepassword"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutRes("com_lenovo_lsf_activity_change_password_firststep"));
		errorTip = (TextView)findViewById(getIdRes("tv_change_password_firststep_error_tip"));
		oldPasswordEdit = (EditText) findViewById(getIdRes("et_change_pwd_first_oldpwd"));
		nextButton = (Button) findViewById(getIdRes("btn_changepwd_first_next"));
		visibleIcon = (ImageView) findViewById(getIdRes("iv_change_pwd_first_visible_password"));
		account = this.getIntent().getStringExtra("current_account"); // 当前已登录账号
		oldPasswordEdit.addTextChangedListener(new OldPasswordTextWatcher(this));
		findPwdText = (TextView) findViewById(getIdRes("tv_change_pwd_findPW"));
		nextButton.setOnClickListener(this);
		visibleIcon.setOnClickListener(this);
		visibleIcon.setOnClickListener(this);
		findPwdText.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result (3, 4) and result (1, 8) both finish this screen with result 4; any other pair
		// keeps it open.
		if (3 == requestCode && 4 == resultCode) {
			this.setResult(4);
			this.finish();
		} else if (1 == requestCode && 8 == resultCode) {
			this.setResult( 4);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		int clickedId = v.getId();
		if (clickedId == getIdRes("btn_changepwd_first_next")) {
			// This step only checks that the old password is non-empty and that the network is up;
			// the password itself is sent on to the next step.
			oldPassword = oldPasswordEdit.getText().toString();
			if (TextUtils.isEmpty(oldPassword)) {
				MessageUtil.showError(this, getStringRes("string_password_is_empty"));
			} else if (!NetworkUtil.isNetworkAvailable(this)) {
				MessageUtil.showError(this, getStringRes("string_no_net_work"));
			} else {
				ActionTracker.trackEvent("lenovoid_changePwd", "clk_change_pwd");
				// Clears any earlier error text before moving to the next step.
				errorTip.setText("");
				Intent intent = new Intent(this, ChangePasswordCompleteActivity.class);
				intent.putExtra("changePwdAccount", account);
				intent.putExtra("changePwdPassword", oldPassword);
				this.startActivityForResult(intent, 3);
			}
		} else if (clickedId == getIdRes("iv_change_pwd_first_visible_password")) {
			// The transformation is chosen from the state before the flag flips: hidden becomes
			// plain text and visible becomes masked.
			if (!passwordVisible) {
				oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			passwordVisible = !passwordVisible;
			if (passwordVisible) {
				visibleIcon.setBackgroundResource(getDrawableRes("password_invisible_icon"));
			} else {
				visibleIcon.setBackgroundResource(getDrawableRes("password_visible_icon"));
			}
			//此句实现点击小眼睛时光标定位到当前内容最后
			oldPasswordEdit.setSelection(oldPasswordEdit.length());
		} else if (clickedId == getIdRes("tv_change_pwd_findPW")) {
			Intent intent = new Intent(this, FindPasswordActivity.class);
			// Passes the current account to the forgot-password screen.
			intent.putExtra("current_account", account);
			this.startActivityForResult(intent, 1);
		}
	}
}
