/*
 * Checks the ten-vehicle limit on the vehicle list. Nine vehicles are stored through
 * UserHabitManager before the list activity is built, and the add row then opens the setting
 * screen. After a tenth is stored into the same manager, the same add row starts nothing and shows
 * a toast instead.
 */
package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.trafficoffence.bean.Vehicle;

/**
 * The vehicle list takes at most 10 vehicles: with 10 the add button only says so.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleLimitTest {

    @Test
    public void aTenthVehicleIsTheLast() {
        List<Vehicle> vehicles = new ArrayList<Vehicle>();
        // Nine vehicles with plates A12340 to A12348, one short of the limit.
        for (int i = 0; i < 9; i++) {
            vehicles.add(TrafficTestSupport.vehicle("京", "A1234" + i, "V1234" + i));
        }
        UserHabitManager.getInstance().saveVehicles(vehicles);
        TrafficViolationCarsInfoActivity cars = Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class)
                .setup().get();
        cars.findViewById(R.id.layout_add).performClick();
        assertEquals(VehicleInfoSettingActivity.class.getName(),
                shadowOf(cars).getNextStartedActivity().getComponent().getClassName());

        // The activity is not rebuilt, so the refusal below expects the count to be read from the
        // stored list when the add row is clicked.
        vehicles.add(TrafficTestSupport.vehicle("京", "B12345", "V12345"));
        UserHabitManager.getInstance().saveVehicles(vehicles);
        cars.findViewById(R.id.layout_add).performClick();
        assertNull(shadowOf(cars).getNextStartedActivity());
        assertEquals("You can add up to 10 vehicles", ShadowToast.getTextOfLatestToast());
    }
}
