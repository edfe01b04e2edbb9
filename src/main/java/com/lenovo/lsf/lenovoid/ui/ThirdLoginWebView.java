/*
 * Shows the page from the "url" intent extra in a WebView with JavaScript and zoom enabled, and
 * hands page events to a ThirdLoginWebViewClient built with this activity. webView and
 * progressBarLayout are package-private, so that client can reach them. A single options item and
 * the menu handler reload the page.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.lenovo.lsf.lenovoid.utility.ResourceUtil;

public class ThirdLoginWebView extends BaseActivity {

    WebView webView;
    LinearLayout progressBarLayout;
    /**
     * Built when the field is initialised, before onCreate has found any views.
     */
    private final WebViewClient webViewClient = new ThirdLoginWebViewClient(this);

    @Override
    public final String getTitleText() {
    	return getResources().getString(ResourceUtil.getResourceId(this, "string", "lenovouser_app_name"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getResourceId(this, "layout", "webview"));
		webView = (WebView) findViewById(ResourceUtil.getResourceId(this, "id", "webview"));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        webView.requestFocus();
        webView.setWebViewClient(webViewClient);
		String url = getIntent().getStringExtra("url");
		// Set before loadUrl so the field exists by the time page callbacks can arrive.
		progressBarLayout = (LinearLayout) findViewById(ResourceUtil.getResourceId(this, "id", "progressBar_layout"));
		webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single item in group 1 with id 1, titled by the webview_refresh string.
        menu.add(1, 1, 0, ResourceUtil.getResourceId(this, "string", "webview_refresh"));
        return true;
    }
	@Override
	protected void onDestroy() {
		// The view is hidden and destroyed before super.onDestroy runs.
		webView.setVisibility(View.INVISIBLE);
		webView.destroy();
		super.onDestroy();
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Any selected item reloads the page; the refresh item is the only one added.
    	webView.reload();
        return super.onOptionsItemSelected(item);
    }

}
