/*
 * Confirms a new safe email or bound phone number by having the user type the verification code
 * sent to it. Whether subAccount contains "@" decides which of two layouts is shown. Each side has
 * its own resend button, Timer and countdown task, and the phone and safemail handlers turn their
 * messages into the access$1800 and access$2100 button updates. The OK buttons validate the code
 * and start at most one VerifyTask, and the resend buttons start at most one RegetTask. The static
 * access methods reset those fields to null so a later click or countdown can create fresh ones,
 * and onDestroy tears everything down.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.MessageUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtil;
import com.lenovo.lsf.lenovoid.utility.PasswordValidator;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

import java.util.Timer;

public class SetSafemailOrBindPhoneNumConfirmActivity extends BaseActivity
		implements View.OnClickListener {
	private TextView safemailAccountText;
	private TextView phoneNumberText;
	LinearLayout safemailLayout;
	private LinearLayout phoneLayout;
	Button safemailRegetButton;
	private TextView safemailErrorTip;
	Button safemailOkButton;
	Button phoneRegetButton;
	private TextView phoneErrorTip;
	Button phoneOkButton;
	private EditText safemailVerifyCodeInput;
	EditText phoneVerifyCodeInput;
	private TextView noVerifyCodeLink;
	private TextView noVerifyCodeLink1;
	/**
	 * Key for the cached "TgtData" lookup, taken from the "current_account" extra.
	 */
	private String currentAccount;
	Timer safemailTimer;
	Timer phoneTimer;
	/**
	 * Value cached under "TgtData" for currentAccount; read in onCreate and read again before each
	 * verification.
	 */
	String tgtData;
	/**
	 * Trimmed code from whichever OK button was pressed, kept in a field rather than passed to
	 * VerifyTask.
	 */
	String verifyCode;
	T8SmsReceiver smsReceiver;
	/**
	 * Email or phone being confirmed; assigned only in getTitleText, and an "@" in it selects the
	 * email flow.
	 */
	String subAccount;
	/**
	 * False for an email subAccount and true otherwise; set at the same time as subAccount.
	 */
	boolean isPhoneNumber;
	VerifyTask verifyTask;
	RegetTask regetTask;
	/**
	 * Loaded from resources in onCreate; the countdown updates append the remaining seconds to it.
	 */
	String resendText = null;
	/**
	 * Seconds shown on the resend button; access$2300 sets it back to 60.
	 */
	int countdownSeconds = 60;
	Handler phoneHandler = null;
	Handler safemailHandler = null;
	SafemailCountdownTask safemailCountdownTask;
	PhoneCountdownTask phoneCountdownTask;

	/**
	 * Lets other classes in the package show a string resource through this activity; access$2000
	 * does the same.
	 */
	static void access$1700(SetSafemailOrBindPhoneNumConfirmActivity activity, int resId) {
		MessageUtil.showMessage(activity, resId);
	}

	// Shows the remaining countdown on the phone resend button while it runs.
	static void access$1800(SetSafemailOrBindPhoneNumConfirmActivity activity, Message message) {
		// what 0 is a tick: with resendText "Resend" and countdownSeconds 42 the button reads
		// "Resend(42)" and stays disabled; any other what restores the plain text and enables it
		// again.
		if (message.what == 0) {
			activity.phoneRegetButton.setText(activity.resendText + "(" + activity.countdownSeconds + ")");
			activity.phoneRegetButton.setClickable(false);
			activity.phoneRegetButton.setEnabled(false);
		} else {
			activity.phoneRegetButton.setText(activity.resendText);
			activity.phoneRegetButton.setClickable(true);
			activity.phoneRegetButton.setEnabled(true);
		}
	}

	static void access$2000(SetSafemailOrBindPhoneNumConfirmActivity activity, int resId) {
		MessageUtil.showMessage(activity, resId);
	}

	// Shows the remaining countdown on the safemail resend button while it runs.
	static void access$2100(SetSafemailOrBindPhoneNumConfirmActivity activity, Message message) {
		// Same message protocol as access$1800, applied to the safemail resend button.
		if (message.what == 0) {
			activity.safemailRegetButton.setText(activity.resendText + "(" + activity.countdownSeconds + ")");
			activity.safemailRegetButton.setClickable(false);
			activity.safemailRegetButton.setEnabled(false);
		} else {
			activity.safemailRegetButton.setText(activity.resendText);
			activity.safemailRegetButton.setClickable(true);
			activity.safemailRegetButton.setEnabled(true);
		}
	}

	/**
	 * Resets the countdown to a full 60 seconds and returns that value.
	 */
	static int access$2300(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		activity.countdownSeconds = 60;
		return 60;
	}

	/**
	 * A TimerTask can be scheduled only once, and updateTitle builds a new phone task only while
	 * this field is null, so clearing it allows another countdown.
	 */
	static PhoneCountdownTask access$2500(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		activity.phoneCountdownTask = null;
		return null;
	}

	/**
	 * A cancelled Timer cannot schedule again, so nulling the field lets updateTitle create a new
	 * one.
	 */
	static Timer access$2600(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		activity.phoneTimer = null;
		return null;
	}

	/**
	 * Safemail counterpart of access$2500, which lets startSafemailCountdown build a new task.
	 */
	static SafemailCountdownTask access$2900(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		activity.safemailCountdownTask = null;
		return null;
	}

	static Timer access$3000(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		activity.safemailTimer = null;
		return null;
	}

	/**
	 * Nulling the task lets submitVerifyCode start another VerifyTask, which it does only while
	 * this field is null.
	 */
	static VerifyTask access$3600(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		activity.verifyTask = null;
		return null;
	}

	/**
	 * Likewise lets resendVerifyCode start another RegetTask.
	 */
	static RegetTask access$3800(SetSafemailOrBindPhoneNumConfirmActivity activity) {
		activity.regetTask = null;
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// resendText is loaded before any countdown can start and read it.
		resendText = getString(ResourceUtil.getResourceId(this, "string",
				"com_lenovo_lsf_registersuccess_string_resend"));
		// Both handlers exist before either countdown is started at the end of onCreate.
		phoneHandler = new PhoneHandler(this);
		safemailHandler = new SafemailHandler(this);
		setContentView(ResourceUtil
				.getResourceId(this, "layout",
						"com_lenovo_lsf_activity_set_safemail_and_associate_phone_confirm"));
		safemailLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id",
				"ll_set_safemail_confirm_layout"));
		phoneLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id",
				"ll_associated_phone_number_confirm_layout"));
		phoneErrorTip = (TextView) findViewById(ResourceUtil.getResourceId(this, "id",
				"tv_associated_phone_number_confirm_error_tip"));
		safemailErrorTip = (TextView) findViewById(ResourceUtil.getResourceId(this, "id",
				"tv_set_safemail_confirm_error_tip"));
		phoneNumberText = (TextView) findViewById(ResourceUtil.getResourceId(this, "id",
				"tv_associated_phone_number"));
		safemailAccountText = (TextView) findViewById(ResourceUtil.getResourceId(this,
				"id", "tv_set_safemail_account"));
		phoneVerifyCodeInput = (EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "et_associated_phone_verify_code"));
		phoneRegetButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id",
				"btn_associated_phone_reget_code"));
		phoneOkButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id",
				"btn_associated_phone_ok"));
		safemailRegetButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id",
				"btn_set_safemail_reget_code"));
		safemailOkButton = (Button) findViewById(ResourceUtil.getResourceId(this, "id",
				"btn_set_safemail_ok"));
		safemailVerifyCodeInput = (EditText) findViewById(ResourceUtil.getResourceId(this,
				"id", "et_set_safemail_verify_code"));
		noVerifyCodeLink = (TextView) findViewById(ResourceUtil.getResourceId(this, "id",
				"tv_no_getverifycode"));
		noVerifyCodeLink1 = (TextView) findViewById(ResourceUtil.getResourceId(this, "id",
				"tv_no_getverifycode1"));

		safemailVerifyCodeInput.addTextChangedListener(new SafemailCodeWatcher(this));
		phoneVerifyCodeInput.addTextChangedListener(new PhoneCodeWatcher(this));
		currentAccount = getIntent().getStringExtra("current_account");
		// getTitleText, the only code that sets subAccount, must have run before this point
		// because subAccount is dereferenced here and below.
		phoneNumberText.setText(subAccount);
		safemailAccountText.setText(subAccount);
		if (subAccount.contains("@")) {
			safemailLayout.setVisibility(View.VISIBLE);
			phoneLayout.setVisibility(View.GONE);
		} else {
			safemailLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
		}

		phoneRegetButton.setOnClickListener(this);
		phoneOkButton.setOnClickListener(this);
		safemailRegetButton.setOnClickListener(this);
		safemailOkButton.setOnClickListener(this);
		noVerifyCodeLink.setOnClickListener(this);
		noVerifyCodeLink1.setOnClickListener(this);
		// The safemail OK button starts disabled, unlike the phone one.
		safemailOkButton.setEnabled(false);
		CacheStore.getInstance();
		// First read of the cached value; submitVerifyCode reads it again before each
		// verification.
		tgtData = CacheStore.getValue(this, "TgtData", currentAccount, null);
		// Only the phone flow listens for incoming SMS, and onDestroy unregisters the receiver
		// when one exists.
		if (!subAccount.contains("@")) {
			smsReceiver = new T8SmsReceiver(this, new SmsListener(this, (byte) 0));
		}
		// The email flow starts its countdown immediately, and the phone flow starts its countdown
		// through updateTitle.
		if (subAccount.contains("@")) {
			startSafemailCountdown();
		} else {
			updateTitle();
		}
	}

	@Override
	protected void onDestroy() {
		LogUtil.debug(
				"SetSafemailOrBindPhoneNumConfirmActivity",
				"void onDestroy()");
		// The SMS receiver is released first, then the AsyncTasks are cancelled with interruption,
		// and then both countdown tasks and Timers are stopped.
		if (smsReceiver != null) {
			smsReceiver.unregister();
			smsReceiver = null;
		}
		// Any exception during teardown is swallowed so that super.onDestroy still runs.
		try {
			if (regetTask != null) {
				regetTask.cancel(true);
				regetTask = null;
			}
			if (verifyTask != null) {
				verifyTask.cancel(true);
				verifyTask = null;
			}
			if (safemailCountdownTask != null) {
				safemailCountdownTask.cancel();
				safemailCountdownTask = null;
			}
			if (phoneCountdownTask != null) {
				phoneCountdownTask.cancel();
				phoneCountdownTask = null;
			}
			if (safemailTimer != null) {
				safemailTimer.cancel();
				safemailTimer = null;
			}
			if (phoneTimer != null) {
				phoneTimer.cancel();
				phoneTimer = null;
			}
		} catch (Exception ignored) {
		}
		super.onDestroy();
	}

	/**
	 * Clears the error tip, locks the resend button and runs SafemailCountdownTask every 1000 ms
	 * from now. The Timer and task are reused while still set, so they must have been cleared
	 * after an earlier run, or schedule throws IllegalStateException.
	 */
	final void startSafemailCountdown() {
		safemailErrorTip.setText("");
		safemailRegetButton.setEnabled(false);
		safemailRegetButton.setClickable(false);
		if (safemailTimer == null) {
			safemailTimer = new Timer();
		}
		if (safemailCountdownTask == null) {
			safemailCountdownTask = new SafemailCountdownTask(this, (byte) 0);
		}
		safemailTimer.schedule(safemailCountdownTask, 0L, 1000L);
	}

	/**
	 * Runs the phone countdown with the same steps and the same reuse rule for phoneTimer and
	 * phoneCountdownTask as startSafemailCountdown.
	 */
	final void updateTitle() {
		phoneErrorTip.setText("");
		phoneRegetButton.setEnabled(false);
		phoneRegetButton.setClickable(false);
		if (phoneTimer == null) {
			phoneTimer = new Timer();
		}
		if (phoneCountdownTask == null) {
			phoneCountdownTask = new PhoneCountdownTask(this, (byte) 0);
		}
		phoneTimer.schedule(phoneCountdownTask, 0L, 1000L);
	}

	/**
	 * Both resend buttons use this; while a RegetTask is pending, further clicks do nothing until
	 * access$3800 clears it.
	 */
	private void resendVerifyCode() {
		if (regetTask == null) {
			regetTask = new RegetTask(this, (byte) 0);
			regetTask.execute(new Void[0]);
		}
	}

	/**
	 * tgtData is refreshed before verifying so the task sees the latest cached value; a click
	 * while a VerifyTask is pending is ignored.
	 */
	private void submitVerifyCode() {
		CacheStore.getInstance();
		tgtData = CacheStore.getValue(this, "TgtData", currentAccount, null);
		if (verifyTask == null) {
			verifyTask = new VerifyTask(this, (byte) 0);
			verifyTask.execute(new Void[0]);
		}
	}

	@Override
	public final String getTitleText() {
		// Besides building the title, this sets subAccount and isPhoneNumber from the intent
		// extra.
		subAccount = getIntent().getStringExtra("subAccount");
		String titleText = "";
		if (subAccount.contains("@")) {
			isPhoneNumber = false;
			titleText = getString(ResourceUtil.getResourceId(this, "string",
					"com_lenovo_lsf_bind_email"));
		} else {
			isPhoneNumber = true;
			titleText = getString(ResourceUtil.getResourceId(this, "string",
					"com_lenovo_lsf_bind_phone"));
		}
		return titleText;
	}

	@Override
	public void onClick(View view) {
		// The ids come from lookups by name at runtime, so they are compared in a chain rather
		// than switched on as constants.
		int id = view.getId();
		if (id == ResourceUtil.getResourceId(this, "id",
				"btn_associated_phone_reget_code")) {
			resendVerifyCode();
		} else if (id == ResourceUtil.getResourceId(this, "id",
				"btn_associated_phone_ok")) {
			// Checks run in order: empty, then captcha pattern, then network. The first failure
			// shows its message and stops.
			verifyCode = phoneVerifyCodeInput.getText().toString().trim();
			if (TextUtils.isEmpty(verifyCode)) {
				MessageUtil.showMessage(
						this,
						ResourceUtil.getResourceId(this,
								"string",
								"com_lenovo_lsf_string_captcha_is_empty"));
			} else if (!PasswordValidator.isValidCaptcha(verifyCode)) {
				MessageUtil
						.showMessage(this,
								ResourceUtil
										.getResourceId(this,
												"string",
												"com_lenovo_lsf_string_captcha_pattern_is_wrong"));
			} else if (!NetworkUtil.isNetworkAvailable(this)) {
				MessageUtil.showMessage(this, ResourceUtil.getResourceId(this, "string",
						"com_lenovo_lsf_string_no_net_work"));
			} else {
				submitVerifyCode();
			}
		} else if (id == ResourceUtil.getResourceId(this, "id",
				"btn_set_safemail_reget_code")) {
			resendVerifyCode();
		} else if (id == ResourceUtil.getResourceId(this, "id",
				"btn_set_safemail_ok")) {
			// The same three checks, applied to the safemail input.
			verifyCode = safemailVerifyCodeInput.getText().toString().trim();
			if (TextUtils.isEmpty(verifyCode)) {
				MessageUtil.showMessage(this, ResourceUtil.getResourceId(this,
						"string", "com_lenovo_lsf_string_captcha_is_empty"));
			} else if (!PasswordValidator.isValidCaptcha(verifyCode)) {
				MessageUtil.showMessage(this, ResourceUtil.getResourceId(this,
						"string",
						"com_lenovo_lsf_string_captcha_pattern_is_wrong"));
			} else if (!NetworkUtil.isNetworkAvailable(this)) {
				MessageUtil.showMessage(this, ResourceUtil.getResourceId(this, "string",
						"com_lenovo_lsf_string_no_net_work"));
			} else {
				submitVerifyCode();
			}
		} else if (id == ResourceUtil.getResourceId(this, "id",
				"tv_no_getverifycode")) {
			// Both links for a code that never arrived open the same VerifyCodeActivity.
			Intent intent = new Intent(this, VerifyCodeActivity.class);
			startActivity(intent);
		} else if (id == ResourceUtil.getResourceId(this, "id",
				"tv_no_getverifycode1")) {
			Intent intent = new Intent(this, VerifyCodeActivity.class);
			startActivity(intent);
		}
	}
}
