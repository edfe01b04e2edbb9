/*
 * The step's view starts with the screen's current account as its text and gets its resources
 * through the screen's lookup helpers; the OK button sends a changed, non-empty name to
 * RenameTask.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The renaming step: the new account name, sent with RenameTask. The screen drives this step by
 * hand, so it keeps its own screen and view.
 */
final class AccountNameFragment extends Fragment implements View.OnClickListener {
	final UpdateAccountNameActivity activity;
	EditText nameEdit;
	TextView errorTip;
	View okButton;

	private AccountNameFragment(UpdateAccountNameActivity activity) {
		this.activity = activity;
	}

	AccountNameFragment(UpdateAccountNameActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(activity.getLayoutRes("com_lenovo_lsf_fragment_account_name"), container, false);
		nameEdit = (EditText) view.findViewById(activity.getIdRes("et_account_name"));
		errorTip = (TextView) view.findViewById(activity.getIdRes("tv_account_name_error"));
		okButton = view.findViewById(activity.getIdRes("btn_account_name_ok"));
		nameEdit.setText(activity.currentAccount);
		okButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		String name = nameEdit.getText().toString().trim();
		// After trimming, an empty name, or one equal to the current account such as the untouched
		// starting text, only shows the tip and sends nothing.
		if (name.length() == 0 || name.equals(activity.currentAccount)) {
			errorTip.setText(activity.getStringRes("account_name_unchanged"));
		} else {
			// Disabled before the task starts, so repeated taps send only one request.
			okButton.setEnabled(false);
			new RenameTask(this).execute(name);
		}
	}
}
