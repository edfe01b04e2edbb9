/*
 * Hands a WebView's client callbacks to methods a subclass can override. One ProxyWebViewClient
 * and one ProxyChromeClient are built with this proxy and kept for its whole life, so every
 * WebView given them reports to the same instance. The default methods reach the screen only
 * through the Handler and Context passed in at construction. Both getters' clients must be set on
 * the WebView before it loads, or that load's events never reach these methods.
 */
package so.contacts.hub.ui.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page events of an H5 screen's WebView, in one place: getWebViewClient and
 * getWebChromeClient hand each event to a dratavia_ method that a screen's own proxy overrides.
 * By default a page start and finish are told to the handler (8193, 8194), progress and titles to
 * the context when it listens for them, and links other than http(s) open in the app that shows
 * them.
 */
public class DrataviaWebClientProxy {

	public interface IProgressChangedListener {
		void onProgressChanged(WebView view, int newProgress);
	}

	public interface TitleChangedListener {
		void onTitleChanged(WebView view, String title);
	}

	/** The progress a page shows when its load starts. */
	protected int initProgress = 10;
	protected final Context mContext;
	protected final Handler mHandler;
	/**
	 * Built in field initialisers that only store this proxy. They call back into it once a
	 * WebView fires events, and by then the constructor has set mContext and mHandler.
	 */
	private final WebViewClient webViewClient = new ProxyWebViewClient(this);
	private final WebChromeClient webChromeClient = new ProxyChromeClient(this);

	/**
	 * The handler may be null, and then page start and finish send nothing. The context is used
	 * for the listener checks and to start activities for links.
	 */
	public DrataviaWebClientProxy(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	public WebViewClient getWebViewClient() {
		return webViewClient;
	}

	public WebChromeClient getWebChromeClient() {
		return webChromeClient;
	}

	/**
	 * Returning false lets the WebView load http, https and a null url itself. Any other scheme,
	 * e.g. tel:123, is sent out as an ACTION_VIEW intent, and true keeps the WebView from loading
	 * it. True is returned even when no app takes the link.
	 */
	public boolean dratavia_shouldOverrideUrlLoading(WebView view, String url) {
		if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		try {
			mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// no app for the link: it stays unopened
		}
		return true;
	}

	public void dratavia_onPageStarted(WebView view, String url, Bitmap favicon) {
		// A subclass that overrides this still needs to call super if the progress bar should
		// appear.
		if (mHandler != null) {
			mHandler.sendEmptyMessage(8193);
		}
	}

	public void dratavia_onPageFinished(WebView view, String url) {
		if (mHandler != null) {
			mHandler.sendEmptyMessage(8194);
		}
	}

	/**
	 * Empty hooks: a subclass overrides them to watch resources or load errors.
	 */
	public void dratavia_onLoadResource(WebView view, String url) {
	}

	public void dratavia_onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public void dratavia_onProgressChanged(WebView view, int newProgress) {
		// Progress is forwarded only when the Context itself implements the listener, as
		// YellowPageH5Activity does. Any other context drops it.
		if (mContext instanceof IProgressChangedListener) {
			((IProgressChangedListener) mContext).onProgressChanged(view, newProgress);
		}
	}

	public void dratavia_onReceivedTitle(WebView view, String title) {
		if (mContext instanceof TitleChangedListener) {
			((TitleChangedListener) mContext).onTitleChanged(view, title);
		}
	}

	/** false: the WebView shows its own dialog. */
	public boolean dratavia_onJsAlert(WebView view, String url, String message, JsResult result) {
		return false;
	}

	/**
	 * False leaves the confirm dialog to the WebView. An override that returns true must complete
	 * result itself.
	 */
	public boolean dratavia_onJsConfirm(WebView view, String url, String message, JsResult result) {
		return false;
	}

	public boolean dratavia_onJsPrompt(WebView view, String url, String message, String defaultValue,
			JsPromptResult result) {
		return false;
	}
}
