/*
 * Watches the navigation of the web screen. Its progress layout shows from page start until
 * finish, and its error view is hidden at each page start and shown on a load error. A URL
 * starting with the callback scheme is not loaded; the screen closes with it.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows progress while a page loads and the error view when it fails. A page that leads to the
 * callback scheme openapp.lenovoid:// ends the screen with that URL as its result.
 */
final class WebViewActivityClient extends WebViewClient {
	final WebViewActivity activity;

	WebViewActivityClient(WebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The match is a plain prefix test, so the whole URL, query included, goes back to the
		// caller as the Intent data.
		if (url.startsWith("openapp.lenovoid://")) {
			activity.setResult(Activity.RESULT_OK, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			activity.finish();
			return true;
		}
		// Returning false lets the WebView load every other URL itself.
		return false;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Hiding the error view here means a reload after a failure clears the old error.
		activity.errorLayout.setVisibility(View.GONE);
		activity.progressBarLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBarLayout.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// The progress is hidden here too, because a failed load may not reach onPageFinished
		// before the error view appears.
		activity.progressBarLayout.setVisibility(View.GONE);
		activity.errorLayout.setVisibility(View.VISIBLE);
	}
}
