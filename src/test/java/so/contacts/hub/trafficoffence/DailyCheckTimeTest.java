/*
 * Calls onSceneTrigger three times at different local hours. Whether the main looper has work
 * queued is taken as the sign that the daily check started. The reminder is off at noon, then on
 * at 06:00, then on at noon; only the last call is expected to queue anything.
 */
package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.smartscene.SmartSceneHub;

/**
 * A smart-scene pass starts the daily check only with the reminder on and from 08:00 on.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyCheckTimeTest {

    @Test
    public void theCheckWaitsForEightOClock() {
        Context app = RuntimeEnvironment.getApplication();
        TrafficOffenceManager manager = TrafficOffenceManager.getInstance(app);
        TrafficTestSupport.setLocalHour(12);
        manager.onSceneTrigger(app, SmartSceneHub.getInstance());
        // An idle main looper means nothing was posted, so with the reminder still off the noon
        // trigger did nothing.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        manager.setEnable(true);
        // 06:00 is before 08:00, so even with the reminder enabled nothing starts.
        TrafficTestSupport.setLocalHour(6);
        manager.onSceneTrigger(app, SmartSceneHub.getInstance());
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        TrafficTestSupport.setLocalHour(12);
        manager.onSceneTrigger(app, SmartSceneHub.getInstance());
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
