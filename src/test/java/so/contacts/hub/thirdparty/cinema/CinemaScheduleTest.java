/*
 * Tests the path from "buy tickets" to the order form. CinemaListActivity lists the cinemas
 * showing movie 101 and can be sorted and filtered by district. OpenPlayListActivity shows that
 * cinema's showtimes, and CinemaSelectSeatActivity picks seats and passes a DetailMovieOrder on to
 * CinemaCreateOrderActivity. Each screen is built from the intent the previous one started, and
 * each list is polled until it has loaded. CinemaTestSupport locates the device first, so
 * distances and districts are known.
 */
package so.contacts.hub.thirdparty.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.cinema.adapter.CinemaItem;
import so.contacts.hub.thirdparty.cinema.core.DetailMovieOrder;
import so.contacts.hub.thirdparty.cinema.ui.CinemaCreateOrderActivity;
import so.contacts.hub.thirdparty.cinema.ui.CinemaListActivity;
import so.contacts.hub.thirdparty.cinema.ui.CinemaSelectSeatActivity;
import so.contacts.hub.thirdparty.cinema.ui.OpenPlayListActivity;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCinemaStore;
import so.contacts.hub.widget.CommonDialog;

/**
 * From the movie's "buy tickets": the cinemas showing it (highlights, sort, district filter), a
 * cinema's schedule for the movie, and seat selection up to the order form.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaScheduleTest {

    @Test
    public void cinemasScheduleAndSeats() throws Exception {
        // The device must be located and its city set before the list opens, so that cinemas get
        // distances and the district filter exists.
        CinemaTestSupport.locateInBeijing();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaListActivity.class);
        intent.putExtra("movieid", 101L);
        intent.putExtra("movie_name", "The Long Night");
        CinemaListActivity cinemas = Robolectric.buildActivity(CinemaListActivity.class, intent).setup().get();
        assertEquals("The Long Night", cinemas.getTitle().toString());
        final ListView list = (ListView) cinemas.findViewById(R.id.lv_cinema);
        TestSupport.waitFor("the cinemas", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 1;
            }
        });
        // Before sorting, the list has sections: a "Picked for you" header with two highlighted
        // rows, then "All cinemas" with every cinema. The same cinema can appear in both sections.
        assertEquals("Picked for you\nHarbor Lights Cinema\nHarbor Lights Cinema\nAll cinemas\nStar Cinema\nHarbor Lights Cinema\n",
                rows(list));
        // Positions count from 0 and include the headers, so 2 and 3 are the two picked rows and 5
        // is the Star Cinema row in "All cinemas".
        assertEquals("Cheapest", text(list, 2, R.id.cinema_item_tag));
        assertEquals("Best rated", text(list, 3, R.id.cinema_item_tag));
        assertEquals("Chaoyang/5.24 km", text(list, 5, R.id.distance));

        cinemas.findViewById(R.id.ll_sort).performClick();
        CommonDialog sort = latestListDialog();
        // Item 1 of the sort dialog is "Cheapest". Picking it drops the sections and leaves the
        // cinemas in price order, and the label shows the chosen sort.
        sort.getListView().performItemClick(null, 1, 1);
        assertEquals("Harbor Lights Cinema\nStar Cinema\n", rows(list));
        assertEquals("Cheapest", ((TextView) cinemas.findViewById(R.id.tv_sort_label)).getText().toString());

        cinemas.findViewById(R.id.ll_county).performClick();
        // The district dialog shows only after its list has loaded, so the test polls for the
        // newest list dialog to be showing.
        TestSupport.waitFor("the districts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return latestListDialog() != null && latestListDialog().isShowing();
            }
        });
        CommonDialog counties = latestListDialog();
        assertEquals("Haidian", counties.getListView().getAdapter().getItem(2));
        // District item 2, "Haidian", leaves only the cinema in that district.
        counties.getListView().performItemClick(null, 2, 2);
        assertEquals("Harbor Lights Cinema\n", rows(list));

        // Position 1 is the only remaining cinema. Choosing it also records id 2 as the last
        // chosen cinema.
        list.performItemClick(null, 1, 1);
        Intent scheduleIntent = shadowOf(cinemas).getNextStartedActivity();
        assertEquals(OpenPlayListActivity.class.getName(), scheduleIntent.getComponent().getClassName());
        assertEquals(2L, scheduleIntent.getLongExtra("cinema_id", 0));
        assertEquals(2L, SelectedCinemaStore.getLastCinemaId());

        OpenPlayListActivity schedule = Robolectric.buildActivity(OpenPlayListActivity.class, scheduleIntent).setup().get();
        final ListView showtimes = (ListView) schedule.findViewById(R.id.list_source);
        TestSupport.waitFor("the showtimes", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until there are more than three rows.
                return showtimes.getAdapter().getCount() > 3;
            }
        });
        assertEquals("The Long Night", ((TextView) schedule.findViewById(R.id.movie_name)).getText().toString());
        LinearLayout dates = (LinearLayout) schedule.findViewById(R.id.btn_date_group);
        assertEquals(2, dates.getChildCount());
        assertTrue(((Button) dates.getChildAt(0)).getText().toString().startsWith("Today"));
        // Position 1 is the first showtime row, at 11:00 for ¥39.
        View first = showtimes.getAdapter().getView(1, null, showtimes);
        assertEquals("11:00", ((TextView) first.findViewById(R.id.showtime_start)).getText().toString());
        assertEquals("ends 13:05", ((TextView) first.findViewById(R.id.showtime_end)).getText().toString());
        assertEquals("¥39", ((TextView) first.findViewById(R.id.showtime_price)).getText().toString());

        // Tapping a showtime expands it. The row is built again after the tap because a fresh view
        // shows the new state, while the earlier view does not.
        showtimes.performItemClick(first, 1, 1);
        first = showtimes.getAdapter().getView(1, null, showtimes);
        assertEquals(View.VISIBLE, first.findViewById(R.id.showtime_provider).getVisibility());
        first.findViewById(R.id.showtime_seats).performClick();
        Intent seatIntent = shadowOf(schedule).getNextStartedActivity();
        assertEquals(CinemaSelectSeatActivity.class.getName(), seatIntent.getComponent().getClassName());
        assertEquals("Harbor Lights Cinema", seatIntent.getStringExtra("cinema_name"));

        final CinemaSelectSeatActivity seats = Robolectric.buildActivity(CinemaSelectSeatActivity.class, seatIntent)
                .setup().get();
        // The pay button only becomes visible once the seat map has loaded.
        TestSupport.waitFor("the seats", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return seats.findViewById(R.id.tv_pay).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Hall: Hall 3", ((TextView) seats.findViewById(R.id.movie_hall)).getText().toString());
        View map = seats.findViewById(R.id.seat);
        // One seat cell is 32 dp, so cell holds its size in pixels, and (n + 0.5) * cell is the
        // centre of column or row n.
        float cell = 32 * map.getResources().getDisplayMetrics().density;
        // Three taps are made across the second row, but the total is ¥78, which is two seats at
        // the ¥39 price. So one of the three points selects no seat.
        CinemaTestSupport.tap(map, cell / 2, cell * 1.5f);
        CinemaTestSupport.tap(map, cell * 1.5f, cell * 1.5f);
        CinemaTestSupport.tap(map, cell * 3.5f, cell * 1.5f);
        assertEquals("Pay ¥78", ((TextView) seats.findViewById(R.id.tv_pay)).getText().toString());
        // Three more taps are made on the third row. The first two bring the order to 4 seats, and
        // the third is refused with a toast, so the total is 4 × 39 = ¥156.
        for (int seat = 0; seat < 3; seat++) {
            CinemaTestSupport.tap(map, cell * (seat + 0.5f), cell * 2.5f);
        }
        assertEquals("An order takes at most 4 seats.", ShadowToast.getTextOfLatestToast());
        assertEquals("Pay ¥156", ((TextView) seats.findViewById(R.id.tv_pay)).getText().toString());

        seats.findViewById(R.id.tv_pay).performClick();
        Intent orderIntent = shadowOf(seats).getNextStartedActivity();
        assertEquals(CinemaCreateOrderActivity.class.getName(), orderIntent.getComponent().getClassName());
        DetailMovieOrder order = (DetailMovieOrder) orderIntent.getSerializableExtra("movie_order_detail");
        // The amount is the ¥156 total times 100.
        assertEquals(15600, order.getAmount());
        assertEquals(4, order.getQuantity());
        assertTrue(orderIntent.getStringExtra("movie_order_seat").contains("2:01"));
    }

    /**
     * The list dialog shown last, or null.
     */
    private static CommonDialog latestListDialog() {
        // Every dialog shown so far is scanned, and the last CommonDialog that has a list view is
        // kept, so a newer list dialog wins. The method returns null before any is shown.
        CommonDialog latest = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof CommonDialog && ((CommonDialog) dialog).getListView() != null) {
                latest = (CommonDialog) dialog;
            }
        }
        return latest;
    }

    /**
     * Writes one line per row from position 1 on, leaving out position 0. A cinema row gives its
     * store name, and any other row is a TextView whose text is taken directly.
     */
    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            View row = list.getAdapter().getView(i, null, list);
            sb.append(item instanceof CinemaItem ? ((TextView) row.findViewById(R.id.store_name)).getText()
                    : ((TextView) row).getText()).append('\n');
        }
        return sb.toString();
    }

    private static String text(ListView list, int position, int id) {
        // Builds the row at that position afresh and reads one TextView from it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
