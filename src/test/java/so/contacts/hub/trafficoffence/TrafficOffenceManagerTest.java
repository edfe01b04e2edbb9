package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.msgcenter.MessageCenter;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.ui.YellowPageMessageCenterSettingActivity;
import so.contacts.hub.smartscene.SmartSceneService;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;
import stubs.server.ViolationSiteHandler;

/**
 * The daily check of the smart scenes: with the reminder on and after 08:00, each vehicle is
 * queried; offences the vehicle didn't have become a message and a notification, whose tap opens
 * the record.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficOffenceManagerTest {

    @Test
    public void newOffencesOfTheDailyCheckAreNotified() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // Noon local time is past the 08:00 threshold, so the time of day never blocks the check
        // here.
        TrafficTestSupport.setLocalHour(12);
        Context app = RuntimeEnvironment.getApplication();
        // The car was verified at the site with its captcha once; the app has no offences for it.
        final Vehicle car = TrafficTestSupport.vehicle("京", "E11224", "V11224");
        final ViolationQueryManager engine = new ViolationQueryManager();
        final ViolationInfoBean[] found = new ViolationInfoBean[1];
        engine.setCallback(new QueryCallback() {
            public void onCaptchaLoaded(Bitmap bitmap) {
                // The query is made from inside the callback, so it uses the captcha the site has
                // just issued.
                engine.queryViolation(RuntimeEnvironment.getApplication(), car, ViolationSiteHandler.lastCode());
            }

            public void onQueryResult(Vehicle vehicle, String errorCode, String status) {
            }

            public void onViolationInfoReceived(ViolationInfoBean bean, Vehicle vehicle) {
                found[0] = bean;
            }

            public void onVcodeError() {
            }
        });
        engine.loadCaptcha();
        // found is set only when the site answers for this car, so the car is saved only after it
        // has been verified.
        TestSupport.waitFor("the verified car", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found[0] != null;
            }
        });
        UserHabitManager.getInstance().saveVehicles(Arrays.asList(car));

        // This pass runs before the settings tap. Only one notification is expected in the end, so
        // this pass must add none.
        Robolectric.buildIntentService(SmartSceneService.class).handleIntent();
        Activity settings = Robolectric.buildActivity(YellowPageMessageCenterSettingActivity.class).setup().get();
        ListView items = (ListView) settings.findViewById(R.id.list);
        // The click on the first settings row is what lets the second pass below produce a
        // notification.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Robolectric.buildIntentService(SmartSceneService.class).handleIntent();

        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        TestSupport.waitFor("the notification", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one notification across both passes; a second one would fail this wait.
                return shadowOf(notifications).getAllNotifications().size() == 1;
            }
        });
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New traffic offence", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent carries "remind" as its origin and an order number that must match a
        // message stored by the check.
        assertEquals("remind", tap.getStringExtra("from"));
        assertNotNull(MessageCenter.getInstance().getMessagesByOrderNo(tap.getStringExtra("order_no")));

        Activity record = Robolectric.buildActivity(TrafficViolationRecordActivity.class, tap).setup().get();
        assertEquals("京E11224", ((TextView) record.findViewById(R.id.text_plate_number)).getText().toString());
        // The record screen shows the same count the direct verification found, so the daily check
        // got the site's same answer.
        assertEquals(String.valueOf(found[0].getViolationNum()),
                ((TextView) record.findViewById(R.id.text_violation_count)).getText().toString());
        // A notice not seen before reads "Not handled"; opening it marks the stored order seen.
        assertEquals("Not handled", ((TextView) record.findViewById(R.id.text_status)).getText().toString());
        assertEquals(1, OrderMessageManager.getInstance().getOrderByOrderNo(tap.getStringExtra("order_no")).getView_status());
    }
}
