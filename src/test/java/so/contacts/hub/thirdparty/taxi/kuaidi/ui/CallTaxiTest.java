/*
 * Places a taxi order from the Kuaidi map page and checks how a pick-up is named. TaxiTestSupport
 * opens the taxi home, waits for the page to locate the rider, and runs a place search for the
 * destination. Clicking iv_refresh_location then sends the order. The first test saves a checked
 * phone beforehand, so the order goes straight to the wait screen instead of showing the phone
 * check popup that PhoneCheckTest covers.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.ui.yellowpage.SearchPlaceActivity;

/**
 * Calling a taxi on the map: the rider is located, drivers nearby show, the destination comes from
 * place search, and the order goes to the taxi server before the wait screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTaxiTest {

    @Test
    public void aDestinationAndACheckedPhoneMakeAnOrder() throws Exception {
        TestSupport.startStandIns("Beijing", 39.9029, 116.4271);
        Context app = RuntimeEnvironment.getApplication();
        // The device's own line number and the saved checked number are the same, so the page has
        // no reason to ask for a check.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13811110001");
        TaxiHelper.getPrefs(app).edit().putString(ApiConstants.validPhoneNum, "13811110001").commit();

        TaxiHomeActivity home = TaxiTestSupport.openHome();
        KuaidiHomeFragment page = TaxiTestSupport.located(home);
        // Five of the server's drivers are within 3 km of Beijing Railway Station.
        assertEquals(5, page.drivers.size());

        Intent search = TaxiTestSupport.chooseDestination(home, "China World");
        assertEquals(SearchPlaceActivity.class.getName(), search.getComponent().getClassName());
        // The place search is opened with functionType 2, and its chosen result becomes the page's
        // destination text.
        assertEquals(2, search.getIntExtra("functionType", 0));
        assertEquals("China World Tower", page.getDestinationText());
        // The view named taxi_destination_text shows the checked phone, not the destination; the
        // destination is read from the page instead.
        assertEquals("13811110001", ((TextView) home.findViewById(R.id.taxi_destination_text)).getText().toString());

        home.findViewById(R.id.iv_refresh_location).performClick();
        // The order's intent carries the destination, phone, a server-issued order id above
        // 7000000, and the pick-up latitude from the fix, checked within 0.01.
        Intent wait = TaxiTestSupport.nextStarted(home);
        assertEquals(TaxiWaitReplyActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("China World Tower", wait.getStringExtra(ApiConstants.toAddress));
        assertEquals("13811110001", wait.getStringExtra(ApiConstants.phoneNumber));
        assertTrue(wait.getLongExtra(ApiConstants.orderId, 0) > 7000000);
        assertEquals(39.9029, wait.getDoubleExtra(ApiConstants.fromLat, 0), 0.01);
    }

    @Test
    public void aPickUpAwayFromPlacesIsNamedByItsStreet() throws Exception {
        TestSupport.startStandIns("Shanghai", 31.2490, 121.4550);
        TaxiHomeActivity home = TaxiTestSupport.openHome();
        final KuaidiHomeFragment page = TaxiTestSupport.located(home);
        // The map keeps its camera from the test before in this JVM, so an answer for that place
        // may come first: wait for the answer for the fix.
        final TextView title = (TextView) home.findViewById(R.id.center_title);
        // The assertion waits for one exact title because an earlier answer for the previous
        // camera position can arrive first and show a different street.
        TestSupport.waitFor("the pick-up's street", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "From: 303 Moling Rd".equals(title.getText().toString());
            }
        });
        // The marker's title is the street alone; the "From: " prefix is only on the screen title.
        assertEquals("303 Moling Rd", page.centerMarker.getTitle());
    }
}
