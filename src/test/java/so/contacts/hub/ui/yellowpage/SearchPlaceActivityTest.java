package so.contacts.hub.ui.yellowpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.TestSupport;

/**
 * Place search gives the places of the caller's city for a keyword and hands the one tapped back
 * to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPlaceActivityTest {

    @Test
    public void tappedPlaceGoesBackToTheCaller() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPlaceActivity.class);
        intent.putExtra("city", "Beijing");
        // The functionType goes in as 2 and is expected back unchanged as an extra of the result
        // intent.
        intent.putExtra("functionType", 2);
        Activity places = Robolectric.buildActivity(SearchPlaceActivity.class, intent).setup().get();

        ListView list = YellowPageSearchNumberActivityTest.search(places, "railway");
        // Beijing's three railway stations, best match first; Shanghai's is left out.
        assertEquals(3, list.getAdapter().getCount());
        // Each row's item is the title and the address joined by a newline. Row 1 is the one
        // tapped next, and its two parts come back as the separate title and addr extras.
        assertEquals("Beijing West Railway Station\n118 Lianhuachi East Rd, Fengtai", list.getAdapter().getItem(1));
        // The view, position and id all belong to row 1, so the click the screen handles is the
        // row whose item was just checked.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        Intent result = shadowOf(places).getResultIntent();
        assertEquals("Beijing West Railway Station", result.getStringExtra("title"));
        assertEquals("118 Lianhuachi East Rd, Fengtai", result.getStringExtra("addr"));
        // Coordinates are compared within 1e-4. If the extra were missing, the default of 0 would
        // fail the check.
        assertEquals(39.8951, result.getDoubleExtra("lat", 0), 1e-4);
        assertEquals(116.3214, result.getDoubleExtra("lng", 0), 1e-4);
        assertEquals(2, result.getIntExtra("functionType", 0));
    }
}
