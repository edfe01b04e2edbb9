/*
 * Opens a web page through ActionDispatcher and builds the detail screen from the started intent.
 * It then takes the object registered on the screen's WebView under the name PutaoH5JsBridge and
 * calls its share method with JSON, as page script would. The main looper is idled after each
 * call, so work the bridge posted to the main thread has run before the checks. The shown panel is
 * then read back through OnekeyShare.lastShown.
 */
package so.contacts.hub.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;
import so.contacts.hub.R;
import so.contacts.hub.ui.yellowpage.YellowPageDetailActivity;

/**
 * A web page opened in the app shares through the page bridge: the share panel gets the page's
 * link, title, text and panel title; share data without a link shows the failure tip.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void pageSharesThroughTheBridge() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActionDispatcher.openWebPage(home, "Coupons", "http://h5.service.example/coupons", 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        YellowPageDetailActivity page = Robolectric.buildActivity(YellowPageDetailActivity.class, opened)
                .setup().get();
        DrataviaH5JSBridge bridge = (DrataviaH5JSBridge) shadowOf((WebView) page.findViewById(R.id.webview))
                .getJavascriptInterface("PutaoH5JsBridge");

        // The JSON fields url, title, description and show_title map to the panel's url, title,
        // text and gridViewTitle.
        bridge.share("{\"url\":\"http://h5.service.example/coupons\",\"title\":\"Coupons\","
                + "\"description\":\"Half price today\",\"show_title\":\"Share to\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("http://h5.service.example/coupons", OnekeyShare.lastShown.url);
        assertEquals("Coupons", OnekeyShare.lastShown.title);
        assertEquals("Half price today", OnekeyShare.lastShown.text);
        assertEquals("Share to", OnekeyShare.lastShown.gridViewTitle);
        // imageUrl is not in the JSON, so the panel gets a fixed logo address instead.
        assertEquals("http://resource.vendor.example/icon/app_logo.png", OnekeyShare.lastShown.imageUrl);

        // Empty share data carries no link, so no new panel is shown and a toast with the failure
        // tip appears.
        bridge.share("");
        ShadowLooper.idleMainLooper();
        assertEquals("Nothing to share", ShadowToast.getTextOfLatestToast());
    }
}
