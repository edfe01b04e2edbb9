/*
 * Shows a given message as a short toast through the login activity's application context; the
 * worker thread posts it to the UI thread.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.widget.Toast;

final class LoginToastRunnable
	implements Runnable
{
	final LoginThread loginThread;
	final String message;

	LoginToastRunnable(LoginThread loginThread, String message)
	{
		this.loginThread = loginThread;
		this.message = message;
	}

	@Override
	public final void run()
	{
		Toast.makeText(loginThread.activity.getApplicationContext(), this.message, 0).show();
	}
}
