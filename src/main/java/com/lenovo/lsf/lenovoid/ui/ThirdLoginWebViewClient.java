/*
 * Loads every link the third-party sign-in pages follow in the same WebView instead of handing it
 * to another app. The progress layout shows from page start until page finish.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the third-party sign-in pages in the screen's web view, with progress while they load.
 */
final class ThirdLoginWebViewClient extends WebViewClient {
	final ThirdLoginWebView activity;

	ThirdLoginWebViewClient(ThirdLoginWebView activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loadUrl tells the WebView that this client has handled the
		// navigation itself.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBarLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBarLayout.setVisibility(View.GONE);
	}
}
