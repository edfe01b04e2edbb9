/*
 * Drives the flight search screen from the grid's "Flights" entry through one round trip, with one
 * test method and a small view-reading helper. The screen is built from the intent the grid hands
 * back, its default cities and date labels are checked, and then the swap, the calendar result,
 * the search button and the recommendation button are used in that order. Each step reads the next
 * started activity from the same shadow, so the clicks must stay in this order for each intent to
 * match its assertion.
 */
package so.contacts.hub.thirdparty.qunar.flight.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.ServiceGrid;
import so.contacts.hub.ui.web.YellowPageH5Activity;
import so.contacts.hub.ui.yellowpage.YellowPageCalendarActivity;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.LocationUtil;

/**
 * Round-trip flights from the launcher: cities, a swap, dates whose return is always after the
 * departure, and the search and recommendation pages.
 */
@RunWith(RobolectricTestRunner.class)
public class FlightTicketTest {

    @Test
    public void roundTripSearchOpensTheFlightPage() throws Exception {
        Intent opened = ServiceGrid.open("Flights");
        QunarFlightTicketActivity flights = Robolectric.buildActivity(QunarFlightTicketActivity.class, opened)
                .setup().get();
        // The default departure city depends on whether a located city exists; when it is null the
        // screen shows "Any city", and the recommendation URL later drops its query.
        String city = LocationUtil.getLocCity(flights);
        String from = city == null ? "Any city" : city;
        assertEquals(from, text(flights, R.id.yp_ticket_fromCity));
        assertEquals("Shanghai", text(flights, R.id.yp_ticket_toCity));
        String today = DateUtil.formatDate(System.currentTimeMillis(), null);
        // The date labels show the formatted date without its first five characters, so the
        // expected strings are cut the same way.
        assertEquals(today.substring(5), text(flights, R.id.yp_ticket_departdate));
        assertEquals("Today", text(flights, R.id.yp_ticket_departweek));
        assertEquals(DateUtil.getNextDay(today).substring(5), text(flights, R.id.yp_ticket_returndate));
        assertEquals("Tomorrow", text(flights, R.id.yp_ticket_returnweek));

        // After the swap the fields are read directly rather than from the labels, and the two
        // cities trade places exactly.
        flights.findViewById(R.id.yp_ticket_switch).performClick();
        assertEquals("Shanghai", flights.fromCity);
        assertEquals(from, flights.toCity);

        flights.findViewById(R.id.yp_ticket_calendarPart).performClick();
        Intent calendar = shadowOf(flights).getNextStartedActivity();
        assertEquals(YellowPageCalendarActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(3, calendar.getIntExtra("DateType", 0));
        // Five calls to getNextDay move the picked date five days past today, so it can never be
        // today or tomorrow.
        String day = today;
        for (int i = 0; i < 5; i++) {
            day = DateUtil.getNextDay(day);
        }
        // The same date is sent as both check-in and check-out, yet the return read back is the
        // day after, which shows the screen pushes a return that is not after the departure one
        // day on.
        CalendarBean picked = CalendarBean.valueOf(DateUtil.parseDate(day));
        shadowOf(flights).receiveResult(calendar, Activity.RESULT_OK, new Intent()
                .putExtra("SelectCalendarIn", picked).putExtra("SelectCalendarOut", picked));
        assertEquals(DateUtil.getNextDay(day), flights.returnCalendar.getFormatStr());

        flights.findViewById(R.id.yp_ticket_querybutton).performClick();
        Intent page = shadowOf(flights).getNextStartedActivity();
        assertEquals(YellowPageH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("Flights", page.getStringExtra("title"));
        // The search URL reflects the swap, with the start city now fixed and the destination
        // being the former departure. Spaces are encoded as %20, so "Any city" becomes
        // "Any%20city". Both dates go through toQueryDate, and the trip type is roundWay.
        assertEquals("https://touch.qunar.example/h5/flight/flightlist?startCity=Shanghai&destCity="
                + from.replace(" ", "%20") + "&startDate=" + DateUtil.toQueryDate(day)
                + "&flightType=roundWay&backDate=" + DateUtil.toQueryDate(DateUtil.getNextDay(day)),
                page.getStringExtra("url"));

        flights.findViewById(R.id.yp_ticket_recommendbutton).performClick();
        String recommend = shadowOf(flights).getNextStartedActivity().getStringExtra("url");
        // The city query is added only when a location city was found, matching the null check
        // above.
        assertEquals("https://touch.qunar.example/h5/flight/recommend" + (city == null ? "" : "?city=" + city),
                recommend);
    }

    /**
     * Casts the found view to TextView, so an id that names another kind of view fails with a cast
     * error, and an id that is not in the layout fails with a null error.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
