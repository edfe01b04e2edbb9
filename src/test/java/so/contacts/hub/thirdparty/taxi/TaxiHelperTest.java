/*
 * Checks three helpers on TaxiHelper that the taxi screens share. A trip saved with startTaxi can
 * be loaded back field by field until clearTaxiInfo empties it. The account name is taken from the
 * saved user's related accounts. showTaxiNotification posts the given notification so that tapping
 * it reopens the intended activity.
 */
package so.contacts.hub.thirdparty.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.thirdparty.taxi.bean.TaxiInfoBean;
import so.contacts.hub.thirdparty.taxi.kuaidi.ui.TaxiWaitReplyActivity;

/**
 * The trip the taxi screens keep, the account's phone and the taxi notification.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiHelperTest {

    @Test
    public void theTripIsKeptUntilCleared() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The arguments are city, pick-up latitude and longitude, pick-up address, destination,
        // destination latitude and longitude, and phone. The assertions below pick the fourth,
        // eighth and ninth arguments to show each one lands in its own field.
        TaxiHelper.startTaxi(activity, "Beijing", "39.9", "116.4", "Beijing Railway Station", "China World Tower",
                "39.91", "116.46", "13866660001");
        TaxiInfoBean trip = TaxiHelper.loadTaxiInfo(activity);
        assertEquals("Beijing Railway Station", trip.getFromaddr());
        assertEquals("116.46", trip.getTolng());
        assertEquals("13866660001", trip.getPhoneNum());
        TaxiHelper.clearTaxiInfo(activity);
        // After clearing, loadTaxiInfo still returns an object, but its fields are empty, so the
        // city reads null rather than the load failing.
        assertNull(TaxiHelper.loadTaxiInfo(activity).getCity());
    }

    @Test
    public void theAccountNameIsTheUsersPhone() {
        // With no user saved, the name is the empty string, not null.
        assertEquals("", TaxiHelper.getAccountName());
        PTUser user = new PTUser();
        RelateUserResponse phone = new RelateUserResponse();
        // Only a related user of type 1 is offered here, and its accName becomes the account name.
        phone.type = 1;
        phone.accName = "13866660002";
        user.relate_users = new ArrayList<RelateUserResponse>();
        user.relate_users.add(phone);
        AccountManager2.getInstance().saveUser(user);
        assertEquals("13866660002", TaxiHelper.getAccountName());
    }

    @Test
    public void theNotificationReopensItsScreen() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, TaxiWaitReplyActivity.class);
        Notification notification = new Notification.Builder(app).setContentTitle("No driver yet")
                .setSmallIcon(so.contacts.hub.R.drawable.icon).build();
        TaxiHelper.showTaxiNotification(app, notification, intent);
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        // Masking the flags checks that auto-cancel was added while ignoring any other flags the
        // helper sets.
        assertEquals(Notification.FLAG_AUTO_CANCEL, shown.flags & Notification.FLAG_AUTO_CANCEL);
        // The content intent is a PendingIntent; its saved intent must still target the wait
        // screen passed in.
        assertEquals(TaxiWaitReplyActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
