/*
 * Opens the city picker with the extras its callers pass: a calling screen name under
 * FROM_ACTIVITY_KEY and a show mode under SHOW_MODE_KEY. In normal mode the list holds cities, a
 * typed keyword narrows it, and one tap returns the city. In pure mode the taps walk down from
 * province to city to county, and the last tap returns all three. The tap helper finds rows by the
 * adapter's item, so the names passed must equal the items exactly.
 */
package so.contacts.hub.ui.yellowpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;

/**
 * The city picker, opened as its callers open it: the flight and vehicle screens get the city
 * tapped as "cityName"; the post address form goes province, city, county and gets "select".
 */
@RunWith(RobolectricTestRunner.class)
public class YellowPageCitySelectActivityTest {

    @Test
    public void normalModeReturnsTheCityTapped() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageCitySelectActivity.class);
        // The caller is named by a plain string.
        intent.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, "QunarFlightTicketActivity");
        intent.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY, YellowPageCitySelectActivity.SHOW_MODE_NORMAL);
        Activity picker = Robolectric.buildActivity(YellowPageCitySelectActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.search_result_list);
        // Each city once, Guangdong's two included.
        assertEquals(8, list.getAdapter().getCount());

        ((EditText) picker.findViewById(R.id.search_input)).setText("SHEN");
        // The typed SHEN narrows the list to one row, which is Shenzhen, as the returned cityName
        // shows.
        picker.findViewById(R.id.search_btn).performClick();
        assertEquals(1, list.getAdapter().getCount());
        // In normal mode, a single tap finishes the pick with RESULT_OK.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("Shenzhen", shadowOf(picker).getResultIntent().getStringExtra("cityName"));
    }

    @Test
    public void pureModeReturnsCountyCityAndProvince() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageCitySelectActivity.class);
        intent.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, "fromPost");
        intent.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY, YellowPageCitySelectActivity.SHOW_MODE_PURE);
        // The title extra becomes the screen's title, as the next assertion checks.
        intent.putExtra("title", "Post to");
        Activity picker = Robolectric.buildActivity(YellowPageCitySelectActivity.class, intent).setup().get();
        assertEquals("Post to", picker.getTitle().toString());
        ListView list = (ListView) picker.findViewById(R.id.search_result_list);

        tap(list, "Guangdong");
        // After the province is tapped, the list holds only its two cities.
        assertEquals(2, list.getAdapter().getCount());
        tap(list, "Shenzhen");
        tap(list, "Nanshan");

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result joins county, city and province with underscores: Nanshan, Shenzhen and
        // Guangdong give Nanshan_Shenzhen_Guangdong.
        assertEquals("Nanshan_Shenzhen_Guangdong", shadowOf(picker).getResultIntent().getStringExtra("select"));
    }

    private static void tap(ListView list, String name) {
        // Rows are matched with equals on the adapter item, so the items must be strings equal to
        // the name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                // Position and id are both passed as i.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // A name that is not listed fails the test and names the missing row.
        throw new AssertionError("no row " + name);
    }
}
