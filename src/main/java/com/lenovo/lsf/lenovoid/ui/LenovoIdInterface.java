/*
 * Holds only the WebViewActivity it was built for and declares no methods of its own.
 */
package com.lenovo.lsf.lenovoid.ui;

/**
 * The "LenovoID" object the sign-in pages may script; the SDK's own pages call no members of it.
 */
final class LenovoIdInterface {
	final WebViewActivity activity;

	private LenovoIdInterface(WebViewActivity activity) {
		this.activity = activity;
	}

	LenovoIdInterface(WebViewActivity activity, byte marker) {
		this(activity);
	}
}
