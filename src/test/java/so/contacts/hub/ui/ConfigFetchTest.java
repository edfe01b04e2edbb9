/*
 * Logs in, launches the home screen, waits for the config fetched at start, and then checks the
 * search words it stored.
 */
package so.contacts.hub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.HotKeywordManager;
import so.contacts.hub.util.RecommendWordManager;

/**
 * At start the config of a logged-in user is fetched: search words, remind settings, op config,
 * and the push alias is bound to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigFetchTest {

    @Test
    public void loggedInUserGetsConfig() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TestSupport.login("13800138000");
        final Activity activity = TestSupport.launch();

        // The fetches finish at different times, so three conditions are polled together. The
        // group order URL must be set, the alias in the "push" preferences must equal the
        // logged-in number, and the remind tab must be shown.
        TestSupport.waitFor("the config", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "http://biz.service.example/groupon/orders".equals(Config.groupOrderUrl)
                        && "13800138000".equals(activity.getSharedPreferences("push",
                                Context.MODE_PRIVATE).getString("alias", null))
                        && activity.findViewById(R.id.dratavia_main_tab_my_remind).getVisibility() == View.VISIBLE;
            }
        });
        // The hot keywords are expected at version 3, with a current word containing "Movie
        // tickets".
        assertEquals(3, HotKeywordManager.getInstance().getVersion());
        assertTrue(HotKeywordManager.getInstance().currentWord().contains("Movie tickets"));
        assertTrue(RecommendWordManager.getInstance().getWordList().toString().contains("Food nearby"));
    }
}
