/*
 * Copies the page's load progress, 0 to 100 in WebChromeClient, into the activity's progressBar on
 * every change.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewActivityChromeClient extends WebChromeClient {
	final WebViewActivity activity;

	WebViewActivityChromeClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
	}
}
