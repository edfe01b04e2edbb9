/*
 * Base class for the SDK's account screens: it wraps each subclass layout in a shared base layout
 * with a title bar and back button, and resolves resources by name through ResourceUtil. Every
 * setContentView variant installs the base layout, places the subclass content in its "container"
 * view, and then calls updateTitle, which calls the subclass's getTitleText. Subclasses must
 * therefore set any state that getTitleText reads before they call setContentView. onResume
 * registers one receiver for the "CLOSE_SDK_ALL_ACTIVITIES" action, which sendCloseAllBroadcast
 * sends, and onDestroy unregisters it.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.accounts.AccountAuthenticatorActivity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.analytics.ActionTracker;
import com.lenovo.lsf.lenovoid.receiver.CloseSdkReceiver;
import com.lenovo.lsf.lenovoid.userauth.NormalSingleUserAuth;
import com.lenovo.lsf.lenovoid.userauth.SingleUserAuth;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.MessageUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

public abstract class BaseActivity extends AccountAuthenticatorActivity {

	private CloseSdkReceiver closeSdkReceiver;
	private ImageButton titleBackButton;

	public final void showToast(int res) {
		MessageUtil.showMessage(this, res);
	}

	public final void showAlert(int res) {
		MessageUtil.showError(this, res);
	}

	public final void showMessage(String text) {
		MessageUtil.showMessage(this, text);
	}

	public final void showError(String text) {
		MessageUtil.showError(this, text);
	}

	public abstract String getTitleText();

	/**
	 * If onBackPressed throws, the activity falls back to finish(), so the title back button still
	 * leaves the screen.
	 */
	protected void onBackClick(View v) { // 通过回退键拦截方式实现
		try {
			this.onBackPressed(); // 如果回退按钮被单击时需要特殊处理，则子类应该覆盖这个方法
		} catch (Exception e) {
			this.finish();
		}
	}

	protected final int getIdRes(String name) {
		return ResourceUtil.getResourceId(this, "id", name);
	}

	protected final int getStringRes(String name) {
		// String and drawable names get the "com_lenovo_lsf_" prefix, but id and layout names do
		// not; for example, getStringRes("unbind") looks up the string named
		// com_lenovo_lsf_unbind.
		return ResourceUtil.getResourceId(this, "string", "com_lenovo_lsf_" + name);
	}

	protected final int getLayoutRes(String name) {
		return ResourceUtil.getResourceId(this, "layout", name);
	}

	protected final int getDrawableRes(String name) {
		return ResourceUtil.getResourceId(this, "drawable", "com_lenovo_lsf_" + name);
	}

	/**
	 * Reads the account name from the system-account store when that is supported, otherwise from
	 * the SDK's own store; a null or empty name counts as no account.
	 */
	protected final boolean hasAccount() {
		return !TextUtils
				.isEmpty(AccountUtil.isSystemAccountSupported(this) ?
						SingleUserAuth.getAccountName(this) : NormalSingleUserAuth.getFirstAccount(this));
	}

	protected final void startSingleTopActivity(Class cls) {
		Intent intent = new Intent(this, cls);
		// With SINGLE_TOP, if an instance of cls is already on top of the task, it receives
		// onNewIntent instead of a new instance being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	protected final void sendCloseAllBroadcast() {
		final Intent intent = new Intent();
		final String packageName = getPackageName();
		// Limiting the broadcast to this package keeps it inside the app; the action matches the
		// filter each BaseActivity registers in onResume.
		if (packageName != null) {
			intent.setPackage(packageName);
		}
		intent.setAction("CLOSE_SDK_ALL_ACTIVITIES");
		sendBroadcast(intent);
	}

	protected final void checkLoginState() {
		final int state = AccountUtil.isSystemAccountSupported(this) ? SingleUserAuth.getStatus(this)
				: NormalSingleUserAuth.getStatus(this);
		// 1: not logged in
		if (state == 1) {
			// Only status 1 closes the screen; every other status leaves it open.
			LogUtil.info("BaseActivity", "not login, close the activity");
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The translucent status and navigation flags exist from API 19 on, so older devices skip
		// them.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			// translucent status and navigation bars
			window.setFlags(
					android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setFlags(
					android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
					android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
		ActionTracker.trackActivity(this);
		// A window feature must be requested before content is set; this runs in the base
		// onCreate, ahead of the subclasses' setContentView calls.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onDestroy() {
		// The receiver is created only in onResume, so an activity destroyed before its first
		// resume has nothing to unregister.
		if (closeSdkReceiver != null) {
			unregisterReceiver(closeSdkReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Creating the receiver once keeps repeated resumes from registering it twice; it stays
		// registered until onDestroy.
		if (closeSdkReceiver == null) {
			closeSdkReceiver = new CloseSdkReceiver(this);
			IntentFilter filter = new IntentFilter();
			filter.addAction("CLOSE_SDK_ALL_ACTIVITIES");
			registerReceiver(closeSdkReceiver, filter);
		}
		// This relies on the base layout already being installed through setContentView, because
		// the back button lives in that layout.
		titleBackButton = (ImageButton) this
				.findViewById(this.getIdRes("base_title_imb"));// 固定的返回按钮
		titleBackButton.setOnClickListener(new BackButtonListener(this));
	}

	@Override
	public void setContentView(int layoutResID) {
		// The base layout replaces any earlier content, and the caller's layout is inflated into
		// its container.
		super.setContentView(this.getLayoutRes("com_lenovo_lsf_activity_base_layout"));
		LayoutInflater inflater = getLayoutInflater();
		inflater.inflate(layoutResID, this.getContentContainer());
		this.updateTitle();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(this.getLayoutRes("com_lenovo_lsf_activity_base_layout"));
		this.getContentContainer().addView(view);
		this.updateTitle();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		super.setContentView(this.getLayoutRes("com_lenovo_lsf_activity_base_layout"));
		this.getContentContainer().addView(view, layoutParams);
		this.updateTitle();
	}

	/**
	 * If no container exists yet, for example before setContentView, this installs the base layout
	 * itself so callers always get the container view.
	 */
	protected final ViewGroup getContentContainer() {
		ViewGroup containerLayout = (ViewGroup) findViewById(getIdRes("container"));
		if (containerLayout == null) {
			super.setContentView(this.getLayoutRes("com_lenovo_lsf_activity_base_layout"));
			containerLayout = (ViewGroup) findViewById(getIdRes("container"));
			this.updateTitle();
		}
		return containerLayout;
	}

	/**
	 * Runs on every setContentView, so getTitleText and its side effects run again each time
	 * content is set.
	 */
	private void updateTitle() {
		TextView titleTextView = (TextView) findViewById(getIdRes("custom_title"));
		titleTextView.setText(this.getTitleText());
	}

}
