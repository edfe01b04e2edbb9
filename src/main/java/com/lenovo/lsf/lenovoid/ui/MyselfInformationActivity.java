/*
 * Shows the account and routes each button to its screen, passing the account on as
 * "current_account". Each time the screen resumes, BoundThirdsTask refreshes the list of bound
 * third parties using the stored ticket, so returning from a bind or unbind shows the new state.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.cache.CacheStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in account ("current_account") and what can be done with it: change the password,
 * bind a mail address or phone, bind or unbind QQ or Sina Weibo, rename the account.
 */
public class MyselfInformationActivity extends BaseActivity implements View.OnClickListener {
	String currentAccount;
	/** The third-party types bound to the account, as the sign-in server last said. */
	List<String> boundThirds = new ArrayList<String>();

	@Override
	public final String getTitleText() {
		return getString(getStringRes("myself_information_title"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentAccount = getIntent().getStringExtra("current_account");
		setContentView(getLayoutRes("com_lenovo_lsf_activity_myself_information"));
		((TextView) findViewById(getIdRes("tv_myself_account"))).setText(currentAccount);
		findViewById(getIdRes("btn_myself_change_password")).setOnClickListener(this);
		findViewById(getIdRes("btn_myself_bind_account")).setOnClickListener(this);
		findViewById(getIdRes("btn_myself_bind_qq")).setOnClickListener(this);
		findViewById(getIdRes("btn_myself_bind_sina")).setOnClickListener(this);
		findViewById(getIdRes("btn_myself_rename")).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only on creation; the ticket may be null if none is stored.
		new BoundThirdsTask(this).execute(CacheStore.getValue(this, "TgtData", currentAccount, null));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;
		if (id == getIdRes("btn_myself_change_password")) {
			intent = new Intent(this, ChangePasswordFirstActivity.class);
		} else if (id == getIdRes("btn_myself_bind_account")) {
			intent = new Intent(this, AccountBindingActivity.class);
		} else if (id == getIdRes("btn_myself_rename")) {
			intent = new Intent(this, UpdateAccountNameActivity.class);
		} else {
			intent = new Intent(this, BindThirdActivity.class);
			String type = id == getIdRes("btn_myself_bind_qq") ? "qqsns" : "sina";
			// A bound type opens the unbind path: if QQ is bound the extra is "qqsns_binded", and
			// if Sina isn't bound it is "sina_tobind".
			intent.putExtra("bindType", type + (boundThirds.contains(type) ? "_binded" : "_tobind"));
			intent.putExtra("username", currentAccount);
		}
		// Every target screen gets the account, including BindThirdActivity, which also gets it as
		// "username".
		intent.putExtra("current_account", currentAccount);
		startActivity(intent);
	}
}
