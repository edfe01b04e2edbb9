/*
 * Wires a WebView to a proxy and an H5Handler so page events drive this screen's progress bar and
 * title. The proxy sends page start and finish to mHandler. It calls onProgressChanged and
 * onTitleChanged directly because the activity implements both listener interfaces. onCreate must
 * find the views before configWebSettings and loadUrl run, since both use mWebView and the
 * callbacks use progressBar. Subclasses change behaviour by overriding getDrataviaWebClientProxy
 * or configWebSettings.
 */
package so.contacts.hub.ui.web;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import so.contacts.hub.R;
import so.contacts.hub.account.LoginCallback;
import so.contacts.hub.remind.BaseRemindActivity;

/**
 * A web page screen: loads the intent's "url" under its "title" (or the page's own title when the
 * intent gives none), with a progress bar while the page loads. A screen for a particular site
 * gives its own DrataviaWebClientProxy; handler messages 8193 show the progress, 8194 and 8195
 * (timeout) hide it. A login this screen asked for loads the page again.
 */
public class YellowPageH5Activity extends BaseRemindActivity implements LoginCallback,
        DrataviaWebClientProxy.IProgressChangedListener, DrataviaWebClientProxy.TitleChangedListener {

    protected WebView mWebView;
    public String mUrl;
    /**
     * Created in the field initialiser, so it exists before configWebSettings hands it to the
     * proxy.
     */
    public Handler mHandler = new H5Handler(this);
    /** Cleared by the proxies once the first page has started. */
    public boolean mFirstLoadHomePage = true;
    /** The page's load progress, 0 to 100. */
    public int progress;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellow_page_h5_activity);
        // mTitleContent comes from the base class. When it is empty, onTitleChanged fills the
        // title from the page later.
        if (!TextUtils.isEmpty(mTitleContent)) {
            setTitle(mTitleContent);
        }
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing url leaves the WebView blank, since loadUrl skips empty values.
        mUrl = getIntent().getStringExtra("url");
        progressBar = (ProgressBar) findViewById(R.id.h5_progress);
        mWebView = (WebView) findViewById(R.id.webview);
        configWebSettings();
        loadUrl();
    }

    /**
     * The proxy of this screen's page events; a screen for a particular site returns its own.
     */
    public DrataviaWebClientProxy getDrataviaWebClientProxy(Context context, Handler handler) {
        // Called once per configWebSettings with this activity and mHandler. That lets the default
        // proxy's listener checks succeed.
        return new DrataviaWebClientProxy(context, handler);
    }

    protected void configWebSettings() {
        // JavaScript is turned on before the clients are set and before any load, so the first
        // page's scripts run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        DrataviaWebClientProxy proxy = getDrataviaWebClientProxy(this, mHandler);
        // Both clients come from the same proxy, so page and chrome events meet in one overridable
        // object.
        mWebView.setWebViewClient(proxy.getWebViewClient());
        mWebView.setWebChromeClient(proxy.getWebChromeClient());
    }

    protected void loadUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    public void updateProgressBar(int newProgress) {
        // progress is public, so the last reported value stays readable after the bar is hidden.
        progress = newProgress;
        progressBar.setProgress(newProgress);
    }

    final void showProgressBar(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        updateProgressBar(newProgress);
    }

    @Override
    public void onTitleChanged(WebView view, String title) {
        // The intent's title wins, and the page's title is used only when mTitleContent is empty.
        // An empty page title never replaces the current one.
        if (TextUtils.isEmpty(mTitleContent) && !TextUtils.isEmpty(title)) {
            setTitle(title);
        }
    }

    @Override
    public void onSuccess() {
        // A successful login loads mUrl again. Failure and cancel leave the page as it is.
        loadUrl();
    }

    @Override
    public void onFail(int failReason) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    protected void onDestroy() {
        // Clears every queued message and callback, so none reaches a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
