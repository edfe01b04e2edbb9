/*
 * Runs the wait screen against a real order. Each test calls TestSupport.startStandIns with a city
 * and position, places an order with TaxiTestSupport.order and builds TaxiWaitReplyActivity from
 * the matching waitIntent. The same phone, start and position go into both, so the screen watches
 * the order just placed. Time is moved with TaxiTestSupport.pass and passUntil, which advance the
 * countdown and the polling on workerHandler. Each outcome is checked on the screen (its dialog,
 * result code and next started screen) and on the server through TaxiTestSupport.state.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.Printer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.bean.TaxiInfoBean;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.widget.CommonDialog;

/**
 * The wait screen polls the order: a driver near the pick-up takes it and the driver's screen
 * opens. Without one, Didi is offered after some 30 seconds, and after 180 the rider may wait on
 * with a new order; the rider may also cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitReplyTest {

    @Test
    public void aDriverNearbyTakesTheOrder() throws Exception {
        TestSupport.startStandIns("Beijing", 39.9029, 116.4271);
        long orderId = TaxiTestSupport.order("13833330001", "Beijing Railway Station", 39.9029, 116.4271);
        TaxiWaitReplyActivity wait = Robolectric.buildActivity(TaxiWaitReplyActivity.class,
                TaxiTestSupport.waitIntent(orderId, "13833330001", "Beijing Railway Station", 39.9029, 116.4271))
                .setup().get();
        // Right after setup, before any time has passed, the countdown shows its full 180 seconds.
        assertEquals("Waiting 180 s more", text(wait, com.dratavia.kd.R.id.wait_reply_countdown));

        final TaxiWaitReplyActivity waiting = wait;
        TestSupport.waitFor("the first answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The driver count comes with the server's first answer, before the order is
                // taken.
                return "Sent to 5 drivers nearby".equals(text(waiting, com.dratavia.kd.R.id.wait_reply_driver_count));
            }
        });
        // The third query finds the order taken.
        final Intent[] started = new Intent[1];
        TaxiTestSupport.passUntil("a driver", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes what it returns, so the driver screen's intent is
                // kept in the array once found.
                started[0] = shadowOf(waiting).getNextStartedActivity();
                return started[0] != null;
            }
        });
        Intent driver = started[0];
        assertEquals(DriverReceivedOrderActivity.class.getName(), driver.getComponent().getClassName());
        // The driver comes along as a Serializable extra, keyed by the class's simple name.
        KuaidiDrivers taken = (KuaidiDrivers) driver.getSerializableExtra(KuaidiDrivers.class.getSimpleName());
        assertEquals("BJ-T1007", taken.getLicense());
        assertEquals("13900000009", taken.getPhone());
        assertEquals(orderId, driver.getLongExtra(ApiConstants.orderId, 0));
        assertEquals("13833330001", driver.getStringExtra(ApiConstants.phoneNumber));
        // The wait screen closes itself when it hands over to the driver screen.
        assertTrue(wait.isFinishing());
        // The order's state is read back from the server after the screen has closed.
        assertEquals(3, TaxiTestSupport.state(orderId));
    }

    @Test
    public void withNoDriverNearbyTheRiderSwitchesToDidi() throws Exception {
        TestSupport.startStandIns("Shanghai", 31.24, 121.49);
        long orderId = TaxiTestSupport.order("13833330002", "The Bund", 31.24, 121.49);
        final TaxiWaitReplyActivity wait = Robolectric.buildActivity(TaxiWaitReplyActivity.class,
                TaxiTestSupport.waitIntent(orderId, "13833330002", "The Bund", 31.24, 121.49)).setup().get();
        // After 29 seconds there is still no dialog, so the offer does not come early; passUntil
        // then allows up to 60 more seconds.
        TaxiTestSupport.pass(29);
        assertTrue(wait.dialog == null);
        // Some 30 seconds without a driver: Didi is offered.
        TaxiTestSupport.passUntil("the offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wait.dialog != null && wait.dialog.isShowing();
            }
        });
        ListView offers = (ListView) wait.dialog.findViewById(so.contacts.hub.R.id.dialog_list);
        // The offer row is built through the adapter, as the dialog would show it, so that its
        // label and its click can be checked.
        View offer = offers.getAdapter().getView(0, null, offers);
        assertEquals("Call a Didi taxi", ((TextView) offer.findViewById(so.contacts.hub.R.id.sub_label)).getText().toString());
        offers.performItemClick(offer, 0, 0);
        TestSupport.waitFor("the order's cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wait.isFinishing();
            }
        });
        // The screen finishes with result code 8, and the server then reports state 4, the same
        // state the cancel test below expects.
        assertEquals(8, shadowOf(wait).getResultCode());
        assertEquals(4, TaxiTestSupport.state(orderId));
        // The trip was stored, so its city, start and phone are read back from storage with the
        // wait screen as context.
        TaxiInfoBean trip = TaxiHelper.loadTaxiInfo(wait);
        assertEquals("Shanghai", trip.getCity());
        assertEquals("The Bund", trip.getFromaddr());
        assertEquals("13833330002", trip.getPhoneNum());

        // The taxi home turns to the Didi tab, whose page takes the trip.
        TaxiHomeActivity home = TaxiTestSupport.openHome();
        TaxiHelper.startTaxi(home, "Shanghai", "31.24", "121.49", "The Bund", "China World Tower", "", "", "13833330002");
        // Gives the home result code 8, the one the wait screen finished with, under request code
        // 7. The home then turns to page 1, whose web view loads the trip as URL query parameters.
        home.onActivityResult(7, 8, null);
        assertEquals(1, home.viewPager.getCurrentItem());
        WebView didi = (WebView) home.findViewById(so.contacts.hub.R.id.myWebView);
        assertEquals("http://webapp.didi.example/taxi?city=Shanghai&fromaddr=The+Bund&fromlat=31.24&fromlng=121.49"
                + "&toaddr=China+World+Tower&phone=13833330002", shadowOf(didi).getLastLoadedUrl());
    }

    @Test
    public void keepingOnWaitingAtTheOfferKeepsOnePoll() throws Exception {
        TestSupport.startStandIns("Shanghai", 31.24, 121.49);
        long orderId = TaxiTestSupport.order("13833330005", "The Bund", 31.24, 121.49);
        final TaxiWaitReplyActivity wait = Robolectric.buildActivity(TaxiWaitReplyActivity.class,
                TaxiTestSupport.waitIntent(orderId, "13833330005", "The Bund", 31.24, 121.49)).setup().get();
        TaxiTestSupport.passUntil("the offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wait.dialog != null && wait.dialog.isShowing();
            }
        });
        wait.dialog.getOkButton().performClick();
        // Choosing to keep waiting at the offer. The worker is drained before logging starts, so
        // work set off by the click itself is finished before counting begins.
        workerDone(wait);
        final AtomicInteger polls = new AtomicInteger();
        // Looper message logging prints a ">>>>> Dispatching" line for each message, ending with
        // its what after the last colon; lines ending in 4097 are counted as polls.
        wait.workerHandler.getLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String line) {
                if (line.startsWith(">>>>> Dispatching") && line.endsWith(": 4097")) {
                    polls.incrementAndGet();
                }
            }
        });
        // Each step moves the main looper one second, then waits until the worker has handled what
        // became due. Ten steps should give ten polls; a second poll chain started by the click
        // would double the count.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            workerDone(wait);
        }
        // One query a second, as before the offer.
        assertEquals(10, polls.get());
    }

    @Test
    public void keepingOnWaitingAfterThreeMinutesRenewsTheOrder() throws Exception {
        TestSupport.startStandIns("Shanghai", 31.24, 121.49);
        long orderId = TaxiTestSupport.order("13833330003", "The Bund", 31.24, 121.49);
        final TaxiWaitReplyActivity wait = Robolectric.buildActivity(TaxiWaitReplyActivity.class,
                TaxiTestSupport.waitIntent(orderId, "13833330003", "The Bund", 31.24, 121.49)).setup().get();
        // 179 seconds leave 1 second on the countdown; two more reach 0, notifyState becomes 1,
        // and the dialog whose OK button is clicked below is up.
        TaxiTestSupport.pass(179);
        assertEquals("Waiting 1 s more", text(wait, com.dratavia.kd.R.id.wait_reply_countdown));
        TaxiTestSupport.pass(2);
        assertEquals("Waiting 0 s more", text(wait, com.dratavia.kd.R.id.wait_reply_countdown));
        assertEquals(1, wait.notifyState);

        wait.dialog.getOkButton().performClick();
        // A renewed order restarts the countdown at 180.
        TestSupport.waitFor("the renewed order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Waiting 180 s more".equals(text(wait, com.dratavia.kd.R.id.wait_reply_countdown));
            }
        });
        assertEquals(4, TaxiTestSupport.state(orderId));
        // The renewed order is expected under the next id, orderId + 1, in state 2, while the old
        // order is in state 4.
        assertEquals(2, TaxiTestSupport.state(orderId + 1));
    }

    @Test
    public void yesToCancelCancelsTheOrder() throws Exception {
        TestSupport.startStandIns("Shanghai", 31.24, 121.49);
        long orderId = TaxiTestSupport.order("13833330004", "The Bund", 31.24, 121.49);
        final TaxiWaitReplyActivity wait = Robolectric.buildActivity(TaxiWaitReplyActivity.class,
                TaxiTestSupport.waitIntent(orderId, "13833330004", "The Bund", 31.24, 121.49)).setup().get();
        // Back asks for confirmation instead of leaving at once.
        wait.onBackPressed();
        // getLatestDialog returns the confirmation just shown; the cast to CommonDialog reaches
        // its title and its OK button.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Cancel this order?", ((CommonDialog) ask).getTitleTextView().getText().toString());
        ((CommonDialog) ask).getOkButton().performClick();
        TestSupport.waitFor("the order's cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wait.isFinishing();
            }
        });
        assertEquals(4, TaxiTestSupport.state(orderId));
    }

    /** Returns once the wait screen's worker has handled all that was due. */
    private static void workerDone(TaxiWaitReplyActivity activity) throws Exception {
        // The runnable is posted behind everything already queued on the worker, so when it
        // releases the latch, every message due before it has been handled. Delayed messages that
        // are not yet due are not waited for.
        final CountDownLatch done = new CountDownLatch(1);
        activity.workerHandler.post(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // Fails the test if the worker has not reached the runnable within 30 seconds of real
        // time.
        assertTrue(done.await(30, TimeUnit.SECONDS));
    }

    private static String text(TaxiWaitReplyActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
