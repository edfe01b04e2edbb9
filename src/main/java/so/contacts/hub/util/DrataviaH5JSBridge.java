/*
 * Is handed to a WebView as a JavaScript object, and pages call its annotated methods. Those calls
 * arrive off the main thread, so each one posts a runnable to the activity's UI thread. The
 * constructor binds PlugService and release unbinds it, so release must be called once, when the
 * screen is done with the bridge.
 */
package so.contacts.hub.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import so.contacts.hub.service.PlugService;
import so.dratavia.plugin.PlugServiceStub;

/**
 * What a web page in the app's web screens may call: set the screen's title and share. While it
 * lives it keeps the background service bound.
 */
public class DrataviaH5JSBridge {

    /**
     * Package-private so ShareRunnable can reach the screen.
     */
    Activity mActivity;
    PlugServiceStub mPlugService;
    private final PlugServiceConnection connection = new PlugServiceConnection(this);

    public DrataviaH5JSBridge(Activity activity) {
        mActivity = activity;
        activity.bindService(new Intent(activity, PlugService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        mActivity.runOnUiThread(new SetTitleRunnable(this, title));
    }

    /**
     * Shares the JSON's url, title, description and show_title (and img_url if given).
     */
    @JavascriptInterface
    public void share(String jsonShareData) {
        mActivity.runOnUiThread(new ShareRunnable(this, jsonShareData));
    }

    public void release() {
        mActivity.unbindService(connection);
    }
}
