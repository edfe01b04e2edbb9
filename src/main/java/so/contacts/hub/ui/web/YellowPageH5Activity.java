package so.contacts.hub.ui.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;

/**
 * A web page screen: loads the intent's "url" under its "title".
 */
public class YellowPageH5Activity extends BaseRemindActivity {

    protected WebView mWebView;
    protected String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellow_page_h5_activity);
        if (!TextUtils.isEmpty(mTitleContent)) {
            setTitle(mTitleContent);
        }
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mUrl = getIntent().getStringExtra("url");
        mWebView = (WebView) findViewById(R.id.webview);
        configWebSettings();
        loadUrl();
    }

    protected void configWebSettings() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
    }

    protected void loadUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }
}
