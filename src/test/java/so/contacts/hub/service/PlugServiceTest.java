/*
 * Checks that launching the app starts PlugService and that the service sets the app up.
 * Robolectric does not run started services, so the test builds the service from the recorded
 * intent. It then waits for the number-ID SDK to initialise and the op config to load, polls for
 * the SmartSceneService start, and finally sends a remind broadcast and checks the preference it
 * sets.
 */
package so.contacts.hub.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sogou.hmt.sdk.manager.HmtSdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import so.contacts.hub.core.Config;
import so.contacts.hub.smartscene.SmartSceneService;

/**
 * The launcher starts the background service: it sets up the number-ID SDK, loads the op config,
 * runs the smart scenes, and applies the remind broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class PlugServiceTest {

    @Test
    public void launcherStartsTheServiceThatSetsTheAppUp() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity launcher = TestSupport.launch();
        Intent started = shadowOf(launcher).getNextStartedService();
        assertEquals(PlugService.class.getName(), started.getComponent().getClassName());
        // The recorded intent is passed as is, so the service sees the same extras the launcher
        // gave it.
        Robolectric.buildService(PlugService.class, started).create().startCommand(0, 1);

        TestSupport.waitFor("the service's set-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both values are set by the service's background work; groupOrderUrl is non-null
                // only once the op config has loaded.
                return HmtSdkManager.getInstance().isInit() && Config.groupOrderUrl != null;
            }
        });
        Intent scene = null;
        // Up to 100 rounds of about 20 ms give the scenes roughly two seconds. Each round runs the
        // main looper's queued tasks and takes one started service, dropping services of other
        // classes.
        for (int i = 0; i < 100 && scene == null; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (next != null && SmartSceneService.class.getName().equals(next.getComponent().getClassName())) {
                scene = next;
            }
            Thread.sleep(20);
        }
        assertTrue("smart scenes not started", scene != null);

        Intent remind = new Intent("so.contacts.hub.service.action_remote_update_remind");
        remind.putExtra("Type", 1);
        remind.putExtra("RemindCode", 7);
        // The receiver runs on the main looper, so the looper is idled before the remind_7 flag
        // set by Type 1 and RemindCode 7 is read.
        launcher.sendBroadcast(remind);
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.getSharedPreferences("remind_settings", Context.MODE_PRIVATE)
                .getBoolean("remind_7", false));
    }
}
