/*
 * Robolectric tests for binding and unbinding QQ and Weibo from the signed-in account screen. Each
 * test starts the server and signs in the same phone account. It may register a third-party app
 * package, which decides whether the bind screen uses the app or the web page. It then goes from
 * account screen to bind screen through myself() and open(). Results are read from toasts, started
 * intents and whether the bind screen finishes, polled with TestSupport.waitFor because server
 * answers arrive asynchronously.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;

import com.lenovo.live.R;
import com.lenovo.lsf.lenovoid.SignInTestSupport;
import com.lenovo.lsf.lenovoid.cache.CacheStore;
import com.tencent.tauth.Tencent;
import com.weibo.sdk.android.Weibo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BindThirdActivityTest {

    /**
     * The signed-in account's screen, once the sign-in server has said what is bound.
     */
    private static MyselfInformationActivity myself() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyselfInformationActivity.class);
        intent.putExtra("current_account", "13800138000");
        ActivityController<MyselfInformationActivity> screen =
                Robolectric.buildActivity(MyselfInformationActivity.class, intent).create();
        final MyselfInformationActivity myself = screen.get();
        // boundThirds is captured after create() but before start and resume. The wait then ends
        // when the screen replaces that list, comparing references, not contents, so even an empty
        // answer ends it.
        final List<String> asked = myself.boundThirds;
        screen.start().resume();
        TestSupport.waitFor("the bound accounts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return myself.boundThirds != asked;
            }
        });
        return myself;
    }

    /**
     * Taps the QQ or Weibo row of the account screen, which opens the bind screen in the given
     * state, and that screen's button.
     */
    private static BindThirdActivity open(MyselfInformationActivity myself, int row, String bindType) {
        myself.findViewById(row).performClick();
        // The row starts the bind screen for a result. Its bindType extra says whether it opens to
        // bind (ending _tobind) or to unbind (ending _binded).
        Intent intent = shadowOf(myself).getNextStartedActivityForResult().intent;
        assertEquals(bindType, intent.getStringExtra("bindType"));
        // setup() runs create, start and resume, so the button exists before it is clicked.
        BindThirdActivity activity = Robolectric.buildActivity(BindThirdActivity.class, intent).setup().get();
        activity.findViewById(R.id.bindedthird_btn).performClick();
        return activity;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        // Registering the package with the shadowed PackageManager lets the bind screen find the
        // app. Tests that skip this take the web page path instead.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void awaitToast(final String text) throws Exception {
        TestSupport.waitFor(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * With the QQ app, the QQ user's consent binds QQ (under the app key the sign-in server
     * issues); the account screen then opens the unbind path, which undoes it only once.
     */
    @Test
    public void qqBindsAndUnbinds() throws Exception {
        StandInServer.start();
        SignInTestSupport.signIn(RuntimeEnvironment.getApplication(), "13800138000", "lenovo123");
        install("com.tencent.mobileqq");
        BindThirdActivity bind = open(myself(), R.id.btn_myself_bind_qq, "qqsns_tobind");
        TestSupport.waitFor("the QQ login", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // confirm is polled because it can only succeed once the bind screen has started
                // the QQ login; its argument is the app key the test expects that login to carry.
                return Tencent.confirm("10001234");
            }
        });
        awaitToast("Bound");
        assertTrue(bind.isFinishing());

        // A fresh account screen reloads the bindings, which now include QQ, so the same row opens
        // the bind screen in its unbind state.
        MyselfInformationActivity bound = myself();
        BindThirdActivity unbind = open(bound, R.id.btn_myself_bind_qq, "qqsns_binded");
        awaitToast("Unbound");
        assertTrue(unbind.isFinishing());
        // The earlier screen is reused, so it still opens in unbind state although the server no
        // longer has the binding. The refusal toast shows and the bind screen stays open.
        BindThirdActivity again = open(bound, R.id.btn_myself_bind_qq, "qqsns_binded");
        awaitToast("This account is not bound");
        assertFalse(again.isFinishing());
    }

    /**
     * A token QQ issued to another app id is refused by the sign-in server.
     */
    @Test
    public void qqTokenForAnotherAppIsRefused() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SignInTestSupport.signIn(app, "13800138000", "lenovo123");
        // This overrides the cached qq_key with a value that differs from the id given to confirm
        // below, so the token QQ issues belongs to another app id and the server refuses it.
        CacheStore.saveValue(app, "DataCache", "qq_key", "YOUR_QQ_APP_ID", null);
        install("com.tencent.mobileqq");
        BindThirdActivity bind = open(myself(), R.id.btn_myself_bind_qq, "qqsns_tobind");
        assertTrue(Tencent.confirm("10001234"));
        awaitToast("The third-party sign-in was refused");
        assertFalse(bind.isFinishing());
    }

    /**
     * With the Weibo app, SSO runs through it and its answer comes back as the activity result.
     */
    @Test
    public void weiboBindsThroughSso() throws Exception {
        StandInServer.start();
        SignInTestSupport.signIn(RuntimeEnvironment.getApplication(), "13800138000", "lenovo123");
        install("com.sina.weibo");
        final BindThirdActivity bind = open(myself(), R.id.btn_myself_bind_sina, "sina_tobind");
        TestSupport.waitFor("the Weibo app", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent queued, so the following get can still take it.
                return shadowOf(bind).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult sso = shadowOf(bind).getNextStartedActivityForResult();
        // The SSO request must carry the app key the bind screen uses for Weibo.
        assertEquals("2113934572", sso.intent.getStringExtra("appKey"));
        // This delivers the answer Weibo.answer builds for this request back to the bind screen,
        // as if the Weibo app had returned it.
        shadowOf(bind).receiveResult(sso.intent, Activity.RESULT_OK, Weibo.answer(sso.intent, "2011"));
        awaitToast("Bound");
        assertTrue(bind.isFinishing());
    }

    /**
     * Without the QQ app, binding goes through the sign-in server's page; the page's callback URL
     * ends it.
     */
    @Test
    public void withoutTheAppThePageBinds() throws Exception {
        StandInServer.start();
        String tgt = SignInTestSupport.signIn(RuntimeEnvironment.getApplication(), "13800138000", "lenovo123");
        // No QQ package is registered in this test, so the bind screen opens the page instead of
        // the app.
        final BindThirdActivity bind = open(myself(), R.id.btn_myself_bind_qq, "qqsns_tobind");
        TestSupport.waitFor("the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(bind).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult page = shadowOf(bind).getNextStartedActivityForResult();
        String url = page.intent.getStringExtra("url");
        // The page URL must carry the ticket from signIn as its first query parameter and end with
        // singleAuth=qqsns.
        assertTrue(url, url.startsWith("https://accounts.example/wsdk/ssostatussingle.jhtml?ticket=" + tgt + "&"));
        assertTrue(url, url.endsWith("&singleAuth=qqsns"));

        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page.intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // Returning true shows the page screen handles the openapp.lenovoid callback itself. It
        // finishes with RESULT_OK, and its result carries the URL-decoded message ("QQ%20bound"
        // becomes "QQ bound").
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "openapp.lenovoid://QQ%20bound"));
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The page's result is handed to the bind screen by hand, because separately built
        // Robolectric activities do not pass results to each other.
        shadowOf(bind).receiveResult(page.intent, Activity.RESULT_OK, shadowOf(web).getResultIntent());
        assertEquals("QQ bound", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
    }
}
