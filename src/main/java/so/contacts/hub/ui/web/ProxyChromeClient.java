/*
 * Forwards each WebChromeClient callback it overrides, unchanged, to the matching dratavia_ method
 * of the proxy given at construction. For the script dialogs it returns that method's answer, so
 * the proxy alone decides whether the WebView shows its own dialog.
 */
package so.contacts.hub.ui.web;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hands the WebView's progress, titles and script dialogs to a DrataviaWebClientProxy.
 */
class ProxyChromeClient extends WebChromeClient {

	private final DrataviaWebClientProxy proxy;

	ProxyChromeClient(DrataviaWebClientProxy proxy) {
		this.proxy = proxy;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		proxy.dratavia_onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		proxy.dratavia_onReceivedTitle(view, title);
	}

	/**
	 * The boolean is passed back as it is. False lets the WebView show its own alert, and true
	 * tells it the proxy handled the dialog.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return proxy.dratavia_onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return proxy.dratavia_onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		return proxy.dratavia_onJsPrompt(view, url, message, defaultValue, result);
	}
}
