/*
 * Tests GeocodeListener on its own, outside NearSearchUtil. An AMap GeocodeSearch is given the
 * listener, and the listener wraps a LocationCallback that writes into a three-slot array. The
 * query is sent asynchronously, and the test polls until the city slot is filled.
 */
package so.contacts.hub.smartscene.near;

import static org.junit.Assert.assertEquals;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;

/**
 * The nearby search's first stage, as NearSearchUtil runs it: an address is geocoded and the
 * listener hands the place's city and position on.
 */
@RunWith(RobolectricTestRunner.class)
public class GeocodeListenerTest {

    @Test
    public void addressBecomesCityAndPosition() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // The three slots hold the city, latitude and longitude that the callback receives. The
        // callback runs on another turn, so the array is final and shared with it, and slot 0
        // being non-null signals that a result arrived.
        final Object[] found = new Object[3];
        GeocodeSearch search = new GeocodeSearch(RuntimeEnvironment.getApplication());
        search.setOnGeocodeSearchListener(new GeocodeListener(new LocationCallback() {
            @Override
            public void onLocationFound(String locCity, double latitude, double longitude) {
                found[0] = locCity;
                found[1] = latitude;
                found[2] = longitude;
            }
        }));
        // The query gives an empty city, so only the street address decides the place.
        search.getFromLocationNameAsyn(new GeocodeQuery("19 Sanlitun Rd", ""));
        TestSupport.waitFor("the place", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found[0] != null;
            }
        });
        // The city arrives as the geocoder reports it, which is "Beijing" followed by one more
        // character. The position must match (39.9334, 116.4543) to within 1e-4 degrees.
        assertEquals("Beijing\u5e02", found[0]);
        assertEquals(39.9334, (Double) found[1], 1e-4);
        assertEquals(116.4543, (Double) found[2], 1e-4);
    }
}
