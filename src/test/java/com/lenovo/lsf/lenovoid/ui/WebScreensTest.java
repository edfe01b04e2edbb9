/*
 * Robolectric tests for two web-page screens, driven by calling their WebViewClient directly
 * through the WebView shadow. WebViewActivity reports to a static callback set before it is built,
 * shows an error layout when a load fails, and reports a cancellation when the user backs out.
 * ThirdLoginWebView loads links inside its own WebView and shows a progress layout while a page
 * starts. No server is started here.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lenovo.live.R;
import com.lenovo.lsf.lenovoid.SignInTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * Both screens read the address to load from the url extra.
     */
    private static Intent page(Class<?> screen, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", url);
    }

    /**
     * A page that fails shows the error view; leaving the page cancels the sign-in ("USS-0195").
     */
    @Test
    public void failedPageShowsTheErrorAndBackCancels() throws Exception {
        SignInTestSupport.Outcome outcome = new SignInTestSupport.Outcome();
        // The callback is set before the screen is built, so the back press below reports to this
        // Outcome.
        WebViewActivity.setCallback(outcome);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                page(WebViewActivity.class, "https://accounts.example/wsdk/help.jhtml")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; a failed load must switch the screen to its error
        // layout.
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "host lookup", "https://accounts.example/wsdk/help.jhtml");
        assertTrue(web.findViewById(R.id.error_layout).isShown());
        // false means WebViewActivity lets the WebView load ordinary https links itself.
        assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://accounts.example/wsdk/other.jhtml"));

        web.onBackPressed();
        // This is checked without awaiting, so onBackPressed must call the callback before it
        // returns, with success false and USS-0195 in the token slot.
        assertFalse(outcome.success);
        assertEquals("USS-0195", outcome.token);
        assertTrue(web.isFinishing());
    }

    /**
     * The third-party sign-in page keeps its links in the screen and shows progress while loading.
     */
    @Test
    public void thirdPartyPageKeepsItsLinks() throws Exception {
        ThirdLoginWebView web = Robolectric.buildActivity(ThirdLoginWebView.class,
                page(ThirdLoginWebView.class, "https://accounts.example/wsdk/qq.jhtml")).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertEquals("https://accounts.example/wsdk/qq.jhtml", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://accounts.example/wsdk/qq2.jhtml", null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.progressBar_layout).getVisibility());
        // true, together with the new last-loaded URL, shows the screen loaded the link into its
        // own WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://accounts.example/wsdk/qq2.jhtml"));
        assertEquals("https://accounts.example/wsdk/qq2.jhtml", shadowOf(view).getLastLoadedUrl());
    }
}
