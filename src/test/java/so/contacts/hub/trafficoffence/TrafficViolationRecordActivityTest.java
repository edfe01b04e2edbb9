package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import stubs.server.ViolationSiteHandler;

/**
 * A tap on a vehicle of the list queries its offences live: the site wants its captcha, asked in
 * a dialog; the answer is shown and cached for the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficViolationRecordActivityTest {

    @Test
    public void aVehicleOfTheListIsQueriedWithTheCaptcha() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TrafficViolationRecordActivity record = query(TrafficTestSupport.vehicle("沪", "D13579", "V13579"));

        assertEquals("沪D13579", ((TextView) record.findViewById(R.id.text_plate_number)).getText().toString());
        assertEquals("3", ((TextView) record.findViewById(R.id.text_violation_count)).getText().toString());
        assertEquals(3, ((ListView) record.findViewById(R.id.listview_detail)).getAdapter().getCount());
        // The answer is also cached in ViolationInfoStore under province, plate and city, where
        // the list reads counts from.
        assertEquals(3, ViolationInfoStore.queryLocalViolation("沪", "D13579", "Beijing").getViolationNum());
    }

    @Test
    public void anotherVehicleAsksForItsOwnCaptchaAfterOneWasAnswered() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // A first query is answered before the second vehicle's query. The second must get a
        // captcha dialog of its own and not reuse the answered one; query waits for a dialog
        // different from the earlier one.
        query(TrafficTestSupport.vehicle("沪", "E24680", "V24680"));
        TrafficViolationRecordActivity record = query(TrafficTestSupport.vehicle("沪", "F35791", "V35791"));
        assertEquals("沪F35791", ((TextView) record.findViewById(R.id.text_plate_number)).getText().toString());
    }

    /** Taps the vehicle, the only one of the list, and answers the captcha its screen asks for. */
    private static TrafficViolationRecordActivity query(Vehicle vehicle) throws Exception {
        // The list below shows two children, the vehicle row and one more, so the saved vehicles
        // now hold this one only, even after an earlier query.
        UserHabitManager.getInstance().saveVehicles(Arrays.asList(vehicle));
        TrafficViolationCarsInfoActivity cars = Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class)
                .setup().get();
        final ListView list = (ListView) cars.findViewById(R.id.violation_vehicles_listview);
        TestSupport.waitFor("the vehicle", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        list.getChildAt(0).performClick();
        Intent opened = shadowOf(cars).getNextStartedActivity();
        // The record screen is told it was opened from the vehicle list.
        assertEquals("cars_info", opened.getStringExtra("from"));
        // The latest dialog is noted before the record screen exists, so the wait below can tell
        // its new captcha dialog from one an earlier query left behind.
        final AlertDialog earlier = ShadowAlertDialog.getLatestAlertDialog();
        final TrafficViolationRecordActivity record = Robolectric.buildActivity(TrafficViolationRecordActivity.class,
                opened).setup().get();

        TestSupport.waitFor("the captcha dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != earlier;
            }
        });
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.txt_vcode)).setText(ViolationSiteHandler.lastCode());
        dialog.findViewById(R.id.button_commit).performClick();
        TestSupport.waitFor("the offences", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog closes once the site's answer has come back, so the record screen's
                // fields are ready after this.
                return !dialog.isShowing();
            }
        });
        return record;
    }
}
