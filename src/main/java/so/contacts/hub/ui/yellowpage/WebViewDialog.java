/*
 * Shows a bare WebView as the whole window. The plain WebViewClient makes link taps load inside
 * this WebView instead of another app.
 */
package so.contacts.hub.ui.yellowpage;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page in a dialog window: the page at the intent's "url_name".
 */
public class WebViewDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url_name");
        // Without a url the screen closes at once.
        if (url == null) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
