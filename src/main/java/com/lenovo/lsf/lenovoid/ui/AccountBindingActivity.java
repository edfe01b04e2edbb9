/*
 * The user types a mail address or a phone number; the next button checks the text and passes it
 * to BindCodeTask, which asks for a code and opens the confirmation screen. That task also reads
 * currentAccount to look up the ticket.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

/**
 * Binds a safe mail address or a phone number to the signed-in account ("current_account"): the
 * server sends a code there, and SetSafemailOrBindPhoneNumConfirmActivity confirms it.
 */
public class AccountBindingActivity extends BaseActivity implements View.OnClickListener {
	String[] emailSuffixes = PsLoginCommonActivity.EMAIL_SUFFIXES;
	ArrayAdapter historyAdapter;
	AutoCompleteTextView accountEdit;
	View clearButton;
	Button nextButton;
	String currentAccount;

	@Override
	public final String getTitleText() {
		return getString(getStringRes("account_binding_title"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentAccount = getIntent().getStringExtra("current_account");
		// The suggestion adapter starts with no entries, and its rows use the autocomplete_item
		// layout.
		historyAdapter = new ArrayAdapter(this, ResourceUtil.getResourceId(this, "layout", "autocomplete_item"), new String[0]);
		setContentView(getLayoutRes("com_lenovo_lsf_activity_account_binding"));
		accountEdit = (AutoCompleteTextView) findViewById(getIdRes("et_binding_account"));
		clearButton = findViewById(getIdRes("iv_binding_clear"));
		nextButton = (Button) findViewById(getIdRes("btn_binding_next"));
		accountEdit.addTextChangedListener(new BindingAutoCompleteWatcher(this));
		clearButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String subAccount = accountEdit.getText().toString().trim();
		// The clear button is checked first; every other click is the next button and goes through
		// validation.
		if (v.getId() == getIdRes("iv_binding_clear")) {
			accountEdit.setText("");
		} else if (!AccountUtil.isEmail(subAccount) && !subAccount.matches("1\\d{10}")) {
			showMessage(getString(getStringRes("string_binding_account_is_wrong")));
		} else {
			// Disabled so that a second tap can't start a second request; BindCodeTask enables it
			// again when it finishes.
			nextButton.setEnabled(false);
			new BindCodeTask(this).execute(subAccount);
		}
	}
}
