/*
 * Holds one web view activity reference; the package-visible constructor ignores its byte argument
 * and delegates to the private one.
 */
package com.lenovo.lsf.lenovoid.ui;

class WebViewActivityHolder
{
	final WebViewActivity activity;

	private WebViewActivityHolder(WebViewActivity paramWebViewActivity)
	{
		this.activity = paramWebViewActivity;
	}

	WebViewActivityHolder(WebViewActivity paramWebViewActivity, byte marker)
	{
		this(paramWebViewActivity);
	}
}
