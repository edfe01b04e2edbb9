/*
 * Loads the "url" extra in a JavaScript-enabled WebView that exposes two script bridges and sends
 * page and progress events to helper clients holding this activity. On back, the error code
 * USS-0195 is reported as an account-authenticator result with RESULT_CANCELED when system
 * accounts are supported, and through the static AuthCallback otherwise. An error layout offers a
 * refresh link and the options menu offers a refresh item, and both reload the page.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.AuthCallback;
import com.lenovo.lsf.lenovoid.utility.AccountUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil;
import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and must be set through setCallback before back is
     * pressed for the result to reach anyone.
     */
    private static AuthCallback callback;
    private Context context;
    WebView webView;
    LinearLayout progressBarLayout;
    LinearLayout errorLayout;
    ProgressBar progressBar;
    private TextView refreshButton;
    private String currentAccount;
    private String rid;
    boolean denied = false;
    private WebViewClient webViewClient = new WebViewActivityClient(this);
    private WebChromeClient chromeClient = new WebViewActivityChromeClient(this);
    public static void setCallback(AuthCallback authCallback) {
    	callback = authCallback;
    }

    /**
     * Replaces any authtoken in the launching intent with errorCode and the psauthen_error9
     * message. It then gives those extras to setAccountAuthenticatorResult and the same intent to
     * setResult, so both result paths carry the error.
     */
    private void denyWithError(String authErrorCode) {
    	LogUtil.debug(
    			"WebViewActivity",
    			"OnDeny in  WebViewActivity--code：" + authErrorCode);
    	Intent intent = getIntent();
    	intent.removeExtra("authtoken");
    	intent.putExtra("errorCode", authErrorCode);
    	intent.putExtra("errorMessage",
				getResources().getString(
						ResourceUtil.getResourceId(
								this,
								"string",
								"psauthen_error9")));
    	setAccountAuthenticatorResult(intent.getExtras());
    	setResult(Activity.RESULT_CANCELED, intent);
    }

    @Override
    public final String getTitleText() {
    	return getResources().getString(ResourceUtil.getResourceId(this, "string", "lenovouser_app_name"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Kept for the AccountUtil checks, including the one in onBackPressed.
    	context = this;
		setContentView(ResourceUtil.getResourceId(this, "layout", "webview"));
		progressBarLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "progressBar_layout"));
		errorLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "error_layout"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getResourceId(this, "id", "progressBar"));
		refreshButton = (TextView) findViewById(ResourceUtil.getResourceId(this, "id", "error_refresh"));
		refreshButton.setOnClickListener(this);
		webView = (WebView) findViewById(ResourceUtil.getResourceId(this, "id", "webview"));
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Page scripts reach these objects as window.JsMethodForAndroid and window.LenovoID, which
		// works because JavaScript was enabled just above.
		webView.addJavascriptInterface(new WebViewActivityHolder(this, (byte) 0), "JsMethodForAndroid");
		webView.addJavascriptInterface(new LenovoIdInterface(this, (byte) 0), "LenovoID");
		String url = getIntent().getStringExtra("url");
		// currentAccount and rid are read only on the system-account path.
		if (AccountUtil.isSystemAccountSupported(context)) {
			currentAccount = getIntent().getStringExtra("current_account");
			rid = getIntent().getStringExtra("rid");
		}
		webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1, 1, 0, ResourceUtil.getResourceId(this, "string", "webview_refresh"));
        return true;
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	webView.reload();
        return super.onOptionsItemSelected(item);
    }

	@Override
	public void onBackPressed() {
		// With system accounts the error travels in the activity result. Otherwise the callback,
		// if one is set, gets false and the code. In either case the activity then closes.
		if(AccountUtil.isSystemAccountSupported(context)) {
			denyWithError("USS-0195");
	    } else if (WebViewActivity.callback != null) {
	    	callback.onResult(false,"USS-0195");
	    }
        finish();
	}

	@Override
	public void onClick(View view) {
		// Only the error layout's refresh link uses this listener.
		if (view.getId() == ResourceUtil.getResourceId(this, "id", "error_refresh")) {
			webView.reload();
		}
	}
}
