package com.dratavia.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import so.contacts.hub.util.AnalyticsUtil;
import stubs.server.AnalyticsHandler;

/**
 * The app's screens report their use: the first screen shown uploads the first-start event with
 * the device's identity; later events wait in the cache until a flush sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class MobclickAgentTest {

    @Test
    public void firstStartIsUploadedAndEventsFollowOnFlush() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The id the first message must carry as its imei.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("861234567890123");
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TestSupport.launch();

        // Collects every batch taken while polling, so a message read by an earlier poll still
        // counts.
        final List<Map<?, ?>> messages = new ArrayList<Map<?, ?>>();
        TestSupport.waitFor("the first upload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                messages.addAll(AnalyticsHandler.takeMessages());
                return !messages.isEmpty();
            }
        });
        Map<?, ?> first = messages.get(0);
        assertEquals("861234567890123", ((Map<?, ?>) first.get("device")).get("imei"));
        assertEquals("official", ((Map<?, ?>) first.get("dimension")).get("channelNo"));
        assertTrue(first.toString(), first.toString().contains("dratavia_first_start_event"));

        AnalyticsUtil.onEvent(app, "cnt_home_more_content");
        MobclickAgent.flush(app);
        // Cleared so the wait below only looks at messages sent after the flush.
        messages.clear();
        TestSupport.waitFor("the flushed event", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                messages.addAll(AnalyticsHandler.takeMessages());
                // Matches on the whole text because the event may arrive in any message of the
                // batch.
                return messages.toString().contains("cnt_home_more_content");
            }
        });
    }
}
