/*
 * Checks the vehicle list reached from the home grid's "Traffic fines" service. Two vehicles are
 * saved, one of them with two offences cached, and each row shows its counts. A long press selects
 * a row for deletion. Vehicles and offences are stored before the home screen launches, so the
 * list reads them when it opens.
 */
package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.UserHabitManager;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.trafficoffence.bean.Vehicle;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * The vehicle list, from the home grid: each vehicle with the offences cached for it; a long
 * press selects vehicles to delete.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficViolationCarsInfoActivityTest {

    @Test
    public void launcherOpensTheVehiclesAndDeletesTheSelected() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        UserHabitManager.getInstance().saveVehicles(Arrays.asList(TrafficTestSupport.vehicle("京", "A12345", "V12345"),
                TrafficTestSupport.vehicle("京", "C24680", "V24680")));
        // Offences are cached for A12345 only; C24680 has none, so its row shows 0.
        ViolationInfoBean cached = new ViolationInfoBean("A12345", "京", "Beijing");
        cached.setViolationNum(2);
        ViolationInfoStore.saveViolationInfo(cached);

        Activity home = TestSupport.launch();
        // Drops the activity the launch starts, so the next read returns the intent of the grid
        // tap.
        shadowOf(home).getNextStartedActivity();
        final MyGridView grid = TestSupport.header((HeaderViewListAdapter) ((CustomListView) home
                .findViewById(R.id.yp_services_list)).getAdapter(), MyGridView.class);
        // The grid fills in the background, so a lookup before it has items would find no service.
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Traffic fines".equals(((FunView) grid.getAdapter().getItem(i)).getName())) {
                // The loop does not stop at a match, so every item with this name is clicked.
                grid.performItemClick(grid.getChildAt(i), i, 0);
            }
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        TrafficViolationCarsInfoActivity cars = Robolectric.buildActivity(TrafficViolationCarsInfoActivity.class,
                opened).setup().get();
        assertEquals("Traffic fines", ((TextView) cars.findViewById(R.id.title)).getText().toString());

        final ListView list = (ListView) cars.findViewById(R.id.violation_vehicles_listview);
        TestSupport.waitFor("the vehicles", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two vehicles are expected to give three rows, and both the adapter count and the
                // laid-out children must reach three.
                return list.getAdapter().getCount() == 3 && list.getChildCount() == 3;
            }
        });
        // The first row's shown text, in order: plate, city, then the counts 2, 0 and 0.
        assertEquals("京A12345\nCity: Beijing\n2\n0\n0\n", TestSupport.shownText(list.getChildAt(0)));
        assertEquals("0", ((TextView) list.getChildAt(1).findViewById(R.id.traffic_offence_item_violation_count))
                .getText().toString());

        // A long press selects the first vehicle and shows the delete button.
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, cars.findViewById(R.id.button_del).getVisibility());
        // Scrolled, the selected row's view shows the other vehicle, which is not selected.
        View recycled = list.getAdapter().getView(1, list.getChildAt(0), list);
        // When the selected row's view is reused for the other vehicle, its checkbox must come out
        // cleared.
        assertFalse(((CheckBox) recycled.findViewById(R.id.traffic_offence_item_checkbox)).isChecked());
        // Deleting the one selected vehicle leaves two rows on screen and one stored vehicle,
        // C24680.
        cars.findViewById(R.id.button_del).performClick();
        assertEquals(2, list.getAdapter().getCount());
        List<Vehicle> left = UserHabitManager.getInstance().getVehicles();
        assertEquals(1, left.size());
        assertEquals("C24680", left.get(0).getCar_no());
    }
}
