/*
 * Forwards each WebViewClient callback it overrides, unchanged, to the matching dratavia_ method
 * of its proxy. Callbacks not overridden here keep WebViewClient's default behaviour.
 */
package so.contacts.hub.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands the WebView's page events to a DrataviaWebClientProxy.
 */
class ProxyWebViewClient extends WebViewClient {

	private final DrataviaWebClientProxy proxy;

	ProxyWebViewClient(DrataviaWebClientProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return proxy.dratavia_shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		proxy.dratavia_onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		proxy.dratavia_onPageFinished(view, url);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		proxy.dratavia_onLoadResource(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		proxy.dratavia_onReceivedError(view, errorCode, description, failingUrl);
	}
}
