package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;
import so.contacts.hub.util.CheckCodeStore;

/**
 * Vehicles for the traffic tests, the add-vehicle screen filled in as a user does, and the time
 * of day of the device.
 */
final class TrafficTestSupport {

    private TrafficTestSupport() {
    }

    static Vehicle vehicle(String province, String plate, String vin) {
        Vehicle vehicle = new Vehicle();
        vehicle.setCar_province(province);
        vehicle.setCar_no(plate);
        vehicle.setEngine_no("E" + vin);
        vehicle.setVin_no(vin);
        vehicle.setProvince_name("Beijing");
        vehicle.setCity_name("Beijing");
        vehicle.setCity_pinyin("beijing");
        return vehicle;
    }

    /**
     * Opens the add screen from the vehicle list and fills in a Beijing car (province 京) with the
     * plate; its VIN is "V" and the plate's last five characters.
     */
    static VehicleInfoSettingActivity fillIn(String plate) throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // The add screen is built from the intent the list itself starts, so it gets the same
        // extras as in real use.
        TrafficViolationCarsInfoActivity cars = Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class)
                .setup().get();
        cars.findViewById(R.id.layout_add).performClick();
        VehicleInfoSettingActivity screen = Robolectric.buildActivity(VehicleInfoSettingActivity.class,
                shadowOf(cars).getNextStartedActivity()).setup().get();
        // The pickers read the city table; clicking before it has records would find empty lists.
        TestSupport.waitFor("the site's cities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return CheckCodeStore.getInstance().getDatabase().getViolationCityTable().hasRecords();
            }
        });

        screen.findViewById(R.id.car_province_tv).performClick();
        Dialog provinces = ShadowDialog.getLatestDialog();
        ListView list = (ListView) provinces.findViewById(R.id.dialog_list);
        // The first row of the province dialog is expected to be 京, which is checked after the
        // city is picked.
        list.performItemClick(list.getChildAt(0), 0, 0);

        screen.findViewById(R.id.city_tv).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        YellowPageCitySelectActivity picker = Robolectric.buildActivity(YellowPageCitySelectActivity.class, pick)
                .setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.search_result_list);
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        // Robolectric does not pass results between activities built separately, so the picker's
        // result intent is fed back to the screen by hand.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Beijing", ((TextView) screen.findViewById(R.id.city_tv)).getText().toString());
        assertEquals("京", ((TextView) screen.findViewById(R.id.car_province_tv)).getText().toString());

        ((EditText) screen.findViewById(R.id.plate_no_input)).setText(plate.toLowerCase());
        ((EditText) screen.findViewById(R.id.engine_no_input)).setText("E" + plate);
        ((EditText) screen.findViewById(R.id.vin_no_input)).setText("V" + plate.substring(1));
        // The fields are typed but not submitted. The plate was typed in lower case, yet the add
        // test later finds it stored in upper case. For "A12345" the VIN becomes "V12345" and the
        // engine number "EA12345".
        return screen;
    }

    /**
     * Submits the screen's query; the site asks for its captcha, which the screen then shows.
     */
    static void submitForCaptcha(final VehicleInfoSettingActivity screen) throws Exception {
        screen.findViewById(R.id.submit_btn).performClick();
        TestSupport.waitFor("the captcha", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The captcha layout becoming visible is the only sign that the site's captcha has
                // arrived.
                return screen.findViewById(R.id.captcha_layout).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Puts the device in a time zone where the time now is hour:xx.
     */
    static void setLocalHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Normalises the difference into 0..23, even when it is negative. For example, hour 6 at
        // 22 UTC gives (6 − 22) % 24 = −16, then +24 = 8, so +8 hours.
        int offset = ((hour - utcHour) % 24 + 24) % 24;
        // Offsets above 14 become negative, because zones run from about −12 to +14; for example
        // 20 becomes GMT−04:00. %+03d writes the sign and two digits, such as "+08". Only the hour
        // is set; the minutes stay those of UTC.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset > 14 ? offset - 24 : offset)));
    }
}
