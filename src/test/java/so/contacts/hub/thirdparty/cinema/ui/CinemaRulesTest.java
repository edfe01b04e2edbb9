/*
 * Checks the cinema code's fixed rules without any screen flow: how CinemaUtils writes text, how
 * CinemaSelectSeatActivity.buildSeatRows trims a parsed seat response, how SelectSeatView turns
 * taps into choices under a limit, and when order beans report a timeout. The seat tests parse
 * JSON through Config.mGson. buildSeatRows then rewrites that response in place, and the map and
 * its listener read the same SeatRow objects.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import so.contacts.hub.core.Config;
import so.contacts.hub.thirdparty.cinema.CinemaTestSupport;
import so.contacts.hub.thirdparty.cinema.core.CommticketPayOrder;
import so.contacts.hub.thirdparty.cinema.core.DetailMovieOrder;
import so.contacts.hub.thirdparty.cinema.resp.CinemaSeatResp;
import so.contacts.hub.thirdparty.cinema.resp.SeatRow;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.thirdparty.cinema.widget.SeatSelectListener;
import so.contacts.hub.thirdparty.cinema.widget.SelectSeatView;

/**
 * The rules the cinema screens rest on: how prices, seats and mobiles are written, what a seat
 * map keeps and lets the user choose, and when an unpaid order has timed out.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaRulesTest {

    @Test
    public void pricesSeatsAndMobilesAreWrittenShort() {
        // The int overload takes cents. 7000 becomes 70 with no decimal part, and 3505 keeps its
        // inner zero as 35.05, so only trailing zeros are dropped.
        assertEquals("70", CinemaUtils.formatPrice(7000));
        assertEquals("35.5", CinemaUtils.formatPrice(3550));
        assertEquals("35.05", CinemaUtils.formatPrice(3505));
        assertEquals("0", CinemaUtils.formatPrice(0));
        assertEquals("35.5", CinemaUtils.formatPrice(3550 / 100F));
        // The float overload takes whole units and rounds to two places, so 12.345f is written as
        // 12.35.
        assertEquals("12.35", CinemaUtils.formatPrice(12.345f));
        // Each comma-separated segment is trimmed, and empty segments from leading, doubled or
        // trailing commas are dropped.
        assertEquals("Row 1 Seat 05,Row 1 Seat 06", CinemaUtils.trimSegments(" Row 1 Seat 05 ,,Row 1 Seat 06,"));
        assertEquals("138****5678", CinemaUtils.maskMiddle("13812345678"));
    }

    @Test
    public void seatMapDropsEmptyEdgesAndKeepsTakenSeats() {
        // Rows 1 and 4 hold only O. Columns 0 and 4 hold ZL in both middle rows, while column 3
        // holds ZL in one row and seat 04 in the other.
        CinemaSeatResp resp = Config.mGson.fromJson("{\"code\":\"0000\",\"data\":{\"rows\":["
                + "{\"rowno\":\"1\",\"seats\":\"O,O,O,O,O\"},"
                + "{\"rowno\":\"2\",\"seats\":\"ZL,01,02,ZL,ZL\"},"
                + "{\"rowno\":\"3\",\"seats\":\"ZL,LK,03,04,ZL\"},"
                + "{\"rowno\":\"4\",\"seats\":\"O,O,O,O,O\"}]}}", CinemaSeatResp.class);
        // Only get() is called, so the activity is never created; buildSeatRows works on the
        // response alone.
        Robolectric.buildActivity(CinemaSelectSeatActivity.class).get().buildSeatRows(resp);
        List<SeatRow> rows = resp.getData().getSeatRows();
        assertEquals(2, rows.size());
        assertEquals("2", rows.get(0).getRowNo());
        // Columns 0 and 4 go because every kept row has ZL there. Column 3 stays because of seat
        // 04, so row 2 keeps its trailing ZL.
        assertEquals("01,02,ZL", seatNos(rows.get(0)));
        assertEquals("LK,03,04", seatNos(rows.get(1)));
        // The asserted type codes are 0 for the kept ZL, 2 for LK and 1 for a numbered seat such
        // as 03.
        assertEquals(0, rows.get(0).getSeat(2).getType());
        assertEquals(2, rows.get(1).getSeat(0).getType());
        assertEquals(1, rows.get(1).getSeat(1).getType());
    }

    @Test
    public void onlyFreeSeatsAreChosenUpToTheLimit() {
        CinemaSeatResp resp = Config.mGson.fromJson("{\"data\":{\"rows\":[{\"rowno\":\"1\",\"seats\":\"LK,01,02,03\"}]}}",
                CinemaSeatResp.class);
        Robolectric.buildActivity(CinemaSelectSeatActivity.class).get().buildSeatRows(resp);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectSeatView map = new SelectSeatView(activity, null);
        List<SeatRow> rows = resp.getData().getSeatRows();
        map.initSeats(4, 1, rows, null, 5);
        map.setMaxSeats(2);
        Choices choices = new Choices();
        map.setOnSeatClickListener(choices);
        // Cells are taken as 32dp, so each tap below lands in the middle of one column of the
        // single row.
        float cell = 32 * activity.getResources().getDisplayMetrics().density;
        for (int seat = 0; seat < 4; seat++) {
            CinemaTestSupport.tap(map, cell * (seat + 0.5f), cell / 2);
        }
        // LK gives no event and seats 1 and 2 are chosen. Seat 3 only reports the limit, because
        // two seats are already held.
        assertEquals("+1 +2 limit", choices.heard.toString().trim());
        assertEquals(2, rows.get(0).getSeat(0).getState());
        assertEquals(3, rows.get(0).getSeat(1).getState());
        CinemaTestSupport.tap(map, cell * 1.5f, cell / 2);
        CinemaTestSupport.tap(map, cell * 3.5f, cell / 2);
        // Tapping a chosen seat frees it, which makes room under the limit of 2 for seat 3.
        assertEquals("+1 +2 limit -1 +3", choices.heard.toString().trim());
    }

    @Test
    public void unpaidOrdersTimeOutAtTheirValidTime() {
        // DetailMovieOrder takes its valid time as this text. The 60-second margins keep each case
        // on its side of now while the test runs.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        DetailMovieOrder order = new DetailMovieOrder();
        order.setPt_status(1);
        assertFalse(order.isTimeOut());
        order.setValid_time(format.format(new Date(System.currentTimeMillis() + 60000)));
        assertFalse(order.isTimeOut());
        assertEquals("Awaiting payment", order.showStatus());
        order.setValid_time(format.format(new Date(System.currentTimeMillis() - 60000)));
        assertTrue(order.isTimeOut());
        assertEquals("Timed out", order.showStatus());
        order.setPt_status(3);
        assertEquals("Paid", order.showStatus());

        // CommticketPayOrder takes its valid time from JSON as epoch milliseconds instead of text,
        // and one second ago already counts as timed out.
        CommticketPayOrder ticket = Config.mGson.fromJson("{\"pt_status\":1,\"valid_time\":"
                + (System.currentTimeMillis() - 1000) + "}", CommticketPayOrder.class);
        assertTrue(ticket.isTimeOut());
        assertEquals("Timed out", ticket.showStatus());
        ticket.setPt_status(5);
        assertEquals("Cancelled", ticket.showStatus());
    }

    private static String seatNos(SeatRow row) {
        List<String> nos = new ArrayList<String>();
        for (int i = 0; i < row.getSeats().size(); i++) {
            nos.add(row.getSeat(i).getSeatNo());
        }
        return android.text.TextUtils.join(",", nos);
    }

    /**
     * Records each listener call into heard as " +column", " -column" or " limit". A test can then
     * assert the whole order of events after trimming the leading space.
     */
    static class Choices implements SeatSelectListener {
        final StringBuilder heard = new StringBuilder();

        @Override
        public boolean selectSeat(int column, int row, boolean manual) {
            heard.append(" +").append(column);
            return false;
        }

        @Override
        public void onSelectionReset() {
        }

        @Override
        public boolean deselectSeat(int column, int row, boolean manual) {
            heard.append(" -").append(column);
            return false;
        }

        @Override
        public void onSeatLimitReached() {
            heard.append(" limit");
        }
    }
}
