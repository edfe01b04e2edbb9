/*
 * Opens a URL in the WebViewDialog activity, passing it under the url_name extra; a null or empty
 * URL does nothing.
 */
package so.contacts.hub.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import so.contacts.hub.ui.yellowpage.WebViewDialog;

public class WebViewLauncher {

    public static void openWebView(Activity act, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(act, WebViewDialog.class);
            intent.putExtra("url_name", url);
            act.startActivity(intent);
        }
    }
}
