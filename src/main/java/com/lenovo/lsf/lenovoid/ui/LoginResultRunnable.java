/*
 * The order matters: PsLoginActivity.notifyResult receives the captured outcome before the close
 * broadcast goes out, and then this screen finishes itself as well.
 */
package com.lenovo.lsf.lenovoid.ui;

/**
 * Ends a password sign-in: the callback learns the outcome and every SDK screen closes.
 */
final class LoginResultRunnable implements Runnable {
	final PsLoginCommonActivity activity;
	final boolean success;
	final String token;

	LoginResultRunnable(PsLoginCommonActivity activity, boolean success, String token) {
		this.activity = activity;
		this.success = success;
		this.token = token;
	}

	@Override
	public void run() {
		PsLoginActivity.notifyResult(success, token);
		activity.sendCloseAllBroadcast();
		activity.finish();
	}
}
