/*
 * Adds a JavaScript bridge to the H5 screen after the base setup, so JavaScript is already on and
 * the clients are set when the interface is added. The bridge is released in onDestroy before the
 * base class clears its handler.
 */
package so.contacts.hub.ui.yellowpage;

import so.contacts.hub.ui.web.YellowPageH5Activity;
import so.contacts.hub.util.DrataviaH5JSBridge;

/**
 * The web detail screen that click actions and search rows open by name: loads the intent's
 * "url" under its "title", as YellowPageH5Activity does. Its page reaches the app through
 * DrataviaH5JSBridge as "PutaoH5JsBridge".
 */
public class YellowPageDetailActivity extends YellowPageH5Activity {

    private DrataviaH5JSBridge jsBridge;

    @Override
    protected void configWebSettings() {
        // super runs first, and the bridge is added before onCreate calls loadUrl, so the first
        // page can reach it.
        super.configWebSettings();
        jsBridge = new DrataviaH5JSBridge(this);
        mWebView.addJavascriptInterface(jsBridge, "PutaoH5JsBridge");
    }

    @Override
    protected void onDestroy() {
        // jsBridge is null if configWebSettings never ran.
        if (jsBridge != null) {
            jsBridge.release();
        }
        super.onDestroy();
    }
}
