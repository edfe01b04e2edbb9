/*
 * Web screen for train ticket order history: it extends the common H5 activity, adds a JavaScript
 * bridge and cookie support to its web view, and supplies TrainOrderWebClient as the web client
 * proxy.
 */
package so.contacts.hub.train;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import so.contacts.hub.ui.web.DrataviaWebClientProxy;
import so.contacts.hub.ui.web.YellowPageH5Activity;

public class YellowPageTrainTicketOrderHistoryH5Activity extends YellowPageH5Activity {
    
    static String TAG = YellowPageTrainTicketOrderHistoryH5Activity.class.getSimpleName();
    private int currentState = 0;
    boolean loadingFlag;

    @Override
    protected void configWebSettings() {
        super.configWebSettings();
        DrataviaTrainH5JsBridge jsBridge = new DrataviaTrainH5JsBridge(this);
        // Page script reaches the bridge under the name given here, so this name must match the
        // one the page calls.
        mWebView.addJavascriptInterface(jsBridge, "PutaoTrainH5JsBridge");

        // 开启WebView的cookie支持
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        if (cookieManager != null) {
            cookieManager.setAcceptCookie(true);
        }
    }

    
    @Override
    public DrataviaWebClientProxy getDrataviaWebClientProxy(Context context, Handler handler) {
        // The context and handler arguments are ignored; the activity itself and its mHandler are
        // passed instead.
        return new TrainOrderWebClient(this, this, mHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
