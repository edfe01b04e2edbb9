package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import stubs.server.ViolationSiteHandler;

/**
 * Adding a vehicle from the vehicle list: province and city pickers, plate and VIN; the site asks
 * for its captcha and, with the code the image shows, answers the vehicle's offences, which are
 * stored and shown on the record screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleInfoSettingActivityTest {

    @Test
    public void addsAVehicleOnceTheCaptchaIsRight() throws Exception {
        final VehicleInfoSettingActivity screen = TrafficTestSupport.fillIn("A12345");
        TrafficTestSupport.submitForCaptcha(screen);

        ((EditText) screen.findViewById(R.id.captcha_edit)).setText(ViolationSiteHandler.lastCode());
        screen.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitFor("the record screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        // Vehicles are matched on province plus plate. If none matches, added stays null and the
        // VIN check below throws.
        Vehicle added = null;
        for (Vehicle vehicle : UserHabitManager.getInstance().getVehicles()) {
            if ("京A12345".equals(vehicle.getCar_province() + vehicle.getCar_no())) {
                added = vehicle;
            }
        }
        assertEquals("V12345", added.getVin_no());
        // The offence count is stored with the vehicle and matches what the record screen shows
        // below.
        assertEquals(3, added.getViolationCount());

        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The record screen is told it was opened from the add screen.
        assertEquals("vehicle_info_setting", opened.getStringExtra("from"));
        Activity record = Robolectric.buildActivity(TrafficViolationRecordActivity.class, opened).setup().get();
        assertEquals("京A12345", ((TextView) record.findViewById(R.id.text_plate_number)).getText().toString());
        assertEquals("3", ((TextView) record.findViewById(R.id.text_violation_count)).getText().toString());
        assertEquals(3, ((ListView) record.findViewById(R.id.listview_detail)).getAdapter().getCount());
    }
}
