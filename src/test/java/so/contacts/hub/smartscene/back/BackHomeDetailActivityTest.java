/*
 * Tests the way-home screen and its daily offer. Each test first calls TestSupport.startStandIns
 * with Beijing at (39.90, 116.40), then keeps a home address as habit item type 1 through
 * UserHabitManager. One test opens BackHomeDetailActivity and waits for the route. Another runs
 * SmartSceneService, which posts a notification that leads to that screen. The route's distance,
 * duration and check day end up in SmartSceneHub's preferences, and the tests read them back from
 * there. The summary text always comes from BackHomeBaseActivity.routeSummary, so the screen's
 * text can be compared with it and checked against a fixed example.
 */
package so.contacts.hub.smartscene.back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.http.bean.UserAddressHabitDataItem;
import so.contacts.hub.smartscene.SmartSceneHub;
import so.contacts.hub.smartscene.SmartSceneService;
import so.dratavia.findplug.LocationBean;

/**
 * The way home: from the located position to the home address the user keeps, the bus route is
 * drawn and its length and time shown and kept with the day it was checked.
 */
@RunWith(RobolectricTestRunner.class)
public class BackHomeDetailActivityTest {

    /**
     * Builds the screen from a plain intent with no extras and runs it through setup, so onCreate,
     * onStart and onResume have run when it returns. The home address must already be kept or
     * removed before this is called, because the screen reads it while it starts.
     */
    private BackHomeDetailActivity open() {
        return Robolectric.buildActivity(BackHomeDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BackHomeDetailActivity.class)).setup().get();
    }

    @Test
    public void wayHomeIsDrawnAndSummed() throws Exception {
        // The address is kept as habit type 1 with longitude before latitude. The screen routes
        // from the located position (39.90, 116.40) to (39.9334, 116.4543), which is several
        // kilometres away.
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        UserHabitManager.getInstance().saveFirstAddress(new UserAddressHabitDataItem(
                "Home;19 Sanlitun Rd, Chaoyang", 1, 116.4543, 39.9334, System.currentTimeMillis()));
        final BackHomeDetailActivity activity = open();
        final SharedPreferences prefs = SmartSceneHub.getInstance().getPreferences();
        TestSupport.waitFor("the route", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The route is searched asynchronously, so the test polls until two things are
                // true: the duration has been kept and the map shows at least four markers.
                // Reading the preferences before then would give the 0 defaults.
                return prefs.contains("back_home_duration") && activity.aMap.getMapScreenMarkers().size() >= 4;
            }
        });
        // A LocationBean is rebuilt from the kept distance and duration so that routeSummary can
        // format the same numbers the screen used.
        LocationBean route = new LocationBean();
        route.distance = prefs.getFloat("back_home_distance", 0);
        route.duration = prefs.getLong("back_home_duration", 0);
        assertTrue(route.distance > 4000);
        String summary = ((TextView) activity.findViewById(R.id.back_home_summary)).getText().toString();
        assertEquals(BackHomeBaseActivity.routeSummary(activity, route), summary);
        // The summary must have one decimal of kilometres and whole minutes, for example "8.2 km
        // by bus, about 25 min".
        assertTrue(summary, summary.matches("\\d+\\.\\d km by bus, about \\d+ min"));
        // The check day is kept as Calendar.DATE, the day of the month, with -1 as the default
        // when nothing has been kept yet.
        assertEquals(Calendar.getInstance().get(Calendar.DATE), prefs.getInt("back_notify_check_date", -1));
    }

    @Test
    public void smartScenePassOffersTheWayHomeOnceADay() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        UserHabitManager.getInstance().saveFirstAddress(new UserAddressHabitDataItem(
                "Home;19 Sanlitun Rd, Chaoyang", 1, 116.4543, 39.9334, System.currentTimeMillis()));
        // Runs one pass of the smart-scene service synchronously, with a home address kept and a
        // located position available.
        Robolectric.buildIntentService(SmartSceneService.class).handleIntent();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Way home", shadowOf(notification).getContentTitle().toString());
        // The saved intent inside the notification's PendingIntent is what a tap would start. It
        // must name BackHomeDetailActivity, and that screen's title is checked as well.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BackHomeDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Way home", Robolectric.buildActivity(BackHomeDetailActivity.class, tap).setup().get().getTitle());

        // The notifications are cleared and the pass is run again on the same day. Posting nothing
        // this second time shows the offer is made at most once a day.
        notifications.cancelAll();
        Robolectric.buildIntentService(SmartSceneService.class).handleIntent();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void summaryRoundsKilometresAndMinutes() {
        // Worked example: 8249 m is 8.249 km, shown as "8.2", and 1490 s is 24.83 min, shown as
        // "25". So minutes are rounded, not truncated.
        LocationBean route = new LocationBean();
        route.distance = 8249;
        route.duration = 1490;
        assertEquals("8.2 km by bus, about 25 min",
                BackHomeBaseActivity.routeSummary(RuntimeEnvironment.getApplication(), route));
    }

    @Test
    public void withoutHomeAddressTheScreenAsksForOne() {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // Removing habit type 1 leaves no home address, so the summary asks for one instead of
        // showing a route.
        UserHabitManager.getInstance().removeAddressByType(1);
        BackHomeDetailActivity activity = open();
        assertEquals("Add your home address to see the way home.",
                ((TextView) activity.findViewById(R.id.back_home_summary)).getText().toString());
    }
}
