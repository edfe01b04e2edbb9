/*
 * Runs the mail registration form. onCreate keeps only the mail-shaped accounts from CacheStore as
 * suggestions, wires the mail field's watcher and focus listener, and hides the submit button.
 * validateEmail updates the inline tip as the address changes. onClick checks address, password
 * rule and confirmation in that order, then hands the address and password to RegisterTask.
 * RegisterTask re-enables the button and closes the screen on success.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.PasswordValidator;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers an account by mail address and password (twice). The address field suggests common
 * mail domains and the addresses signed in before.
 */
public class RegistByEmailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * This is the same array instance as PsLoginCommonActivity.EMAIL_SUFFIXES, not a copy.
	 */
	String[] emailSuffixes = PsLoginCommonActivity.EMAIL_SUFFIXES;
	/**
	 * The list is filled in onCreate before the adapter wraps it.
	 */
	List<String> historyEmails = new ArrayList<String>();
	ArrayAdapter historyAdapter;
	AutoCompleteTextView emailEdit;
	EditText passwordEdit;
	EditText confirmPasswordEdit;
	Button submitButton;
	private TextView emailTip;

	@Override
	public final String getTitleText() {
		return getString(getStringRes("regist_title"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] accounts = CacheStore.getAccounts(this);
		// A null account list is skipped by the loop condition and leaves the history empty.
		for (int i = 0; accounts != null && i < accounts.length; i++) {
			// Phone-number accounts are left out, since only mail addresses can be registered
			// here.
			if (AccountUtil.isEmail(accounts[i])) {
				historyEmails.add(accounts[i]);
			}
		}
		// This layout resource is "com_lenovo_lsf_autocomplete_item", not the "autocomplete_item"
		// that the login screen uses.
		historyAdapter = new ArrayAdapter(this, ResourceUtil.getResourceId(this, "layout", "com_lenovo_lsf_autocomplete_item"), historyEmails);
		setContentView(getLayoutRes("com_lenovo_lsf_activity_regist_by_email"));
		emailEdit = (AutoCompleteTextView) findViewById(getIdRes("et_regist_email"));
		emailTip = (TextView) findViewById(getIdRes("tv_regist_email_tip"));
		passwordEdit = (EditText) findViewById(getIdRes("et_regist_password"));
		confirmPasswordEdit = (EditText) findViewById(getIdRes("et_regist_confirm_password"));
		submitButton = (Button) findViewById(getIdRes("btn_regist_submit"));
		emailEdit.addTextChangedListener(new EmailAutoCompleteWatcher(this));
		emailEdit.setOnFocusChangeListener(new EmailFocusListener(this));
		submitButton.setOnClickListener(this);
		// Submit starts invisible as well as inert until it is shown.
		submitButton.setVisibility(View.INVISIBLE);
	}

	final void validateEmail(String email) {
		emailTip.setText(email.length() == 0 || AccountUtil.isEmail(email) ? "" : getString(getStringRes("string_email_pattern_is_wrong")));
	}

	@Override
	public void onClick(View v) {
		// The address is trimmed but the passwords are compared exactly as typed.
		String email = emailEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString();
		// Only the first failed check shows a message. A bad address hides any password problem
		// until the address is fixed.
		if (!AccountUtil.isEmail(email)) {
			showMessage(getString(getStringRes("string_email_pattern_is_wrong")));
		} else if (!PasswordValidator.isValidPassword(password)) {
			showMessage(getString(getStringRes("string_password_pattern_is_wrong")));
		} else if (!password.equals(confirmPasswordEdit.getText().toString())) {
			showMessage(getString(getStringRes("string_password_not_same")));
		} else {
			// The button is disabled until RegisterTask's onPostExecute turns it back on, so one
			// registration runs at a time.
			submitButton.setEnabled(false);
			new RegisterTask(this).execute(email, password);
		}
	}
}
