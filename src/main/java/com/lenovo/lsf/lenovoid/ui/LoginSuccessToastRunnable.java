/*
 * Posted when a login succeeds without a realm id, and does the same UI work as the service-token
 * success path: it closes the keyboard through the focused view's window token if one exists, then
 * shows the short success toast.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

final class LoginSuccessToastRunnable
	implements Runnable
{
	final LoginThread loginThread;

	LoginSuccessToastRunnable(LoginThread loginThread)
	{
		this.loginThread = loginThread;
	}

	@Override
	public final void run()
	{
		View currentFocus = loginThread.activity.getCurrentFocus();
		if (currentFocus != null) {
			((InputMethodManager)this.loginThread.activity.getSystemService("input_method")).hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
		}
		Toast.makeText(loginThread.activity.getApplicationContext(), loginThread.activity.getString(ResourceUtil.getResourceId(loginThread.activity, "string", "login_common_loginsuccess_toast")), 0).show();
	}
}
