package so.contacts.hub.thirdparty.tongcheng.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;

/**
 * The order form's price rule: the total is the stay's nightly prices times the rooms, and the
 * server takes no order whose total is not its own; a second order of the same stay gets the
 * first one back.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelOrderRulesTest {

    @Test
    public void totalIsNightlyPricesTimesRooms() {
        // "420|460" splits into two nightly prices, 420 + 460 = 880; an empty string gives 0
        // instead of failing.
        assertEquals(880, YellowPageHotelOrderActivity.getStayPrice("420|460"));
        assertEquals(0, YellowPageHotelOrderActivity.getStayPrice(""));
    }

    @Test
    public void staleOrRepeatedOrders() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        final YellowPageHotelOrderActivity stale = openForm("400|400");
        assertEquals("¥800", stale.mTotalPriceText.getText().toString());
        ((EditText) stale.findViewById(R.id.hotel_order_name)).setText("Zhao Yu");
        ((EditText) stale.findViewById(R.id.hotel_order_phone)).setText("13900000005");
        stale.findViewById(R.id.hotel_order_submit).performClick();
        TestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "The price has changed; please book again.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // No activity was started, so the refused order never reached the result screen.
        assertNull(shadowOf(stale).getNextStartedActivity());

        Intent first = HotelBookingTest.submit(openForm("420|420"), "Zhao Yu", "13900000005");
        // The first submission and the repeat carry different Order_Status values but the same
        // serial id, so the second submission gets the existing order back and does not create a
        // new one.
        assertEquals("0", first.getStringExtra("Order_Status"));
        Intent second = HotelBookingTest.submit(openForm("420|420"), "Zhao Yu", "13900000005");
        assertEquals("1", second.getStringExtra("Order_Status"));
        assertEquals(first.getStringExtra("Order_SerialId"), second.getStringExtra("Order_SerialId"));
        // 420 per night × 2 nights × 1 room = 840, the total the server accepts.
        assertEquals(840, second.getDoubleExtra("Order_TotalAmount", 0), 0.001);
    }

    /** The order form as the room's Book opens it: two nights in the twin room from tomorrow. */
    static YellowPageHotelOrderActivity openForm(String nightlyPrices) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageHotelOrderActivity.class);
        intent.putExtra("CityName", "Beijing");
        intent.putExtra("HotelId", "10001");
        intent.putExtra("HotelName", "Wangfujing Garden Hotel");
        intent.putExtra("HotelRoomName", "Standard twin");
        intent.putExtra("RoomTypeId", "101");
        intent.putExtra("PolicyId", "1011");
        intent.putExtra("DaysAmountPrice", nightlyPrices);
        intent.putExtra("DanbaoType", 0);
        intent.putExtra("OverTime", -1);
        // Day 1 to day 3 is two nights, matching the two prices in the string.
        intent.putExtra("ComeDate", HotelBookingTest.day(1));
        intent.putExtra("LeaveDate", HotelBookingTest.day(3));
        return Robolectric.buildActivity(YellowPageHotelOrderActivity.class, intent).setup().get();
    }
}
