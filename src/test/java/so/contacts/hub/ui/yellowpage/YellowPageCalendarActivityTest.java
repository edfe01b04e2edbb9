/*
 * Exercises the date picker in range mode, with DateType 2. A day before today and a step back to
 * the previous month are refused, and the next month is shown with a year-month label. A range is
 * closed only by a day after its first one. Days are located by find, which scans the grid's
 * CalendarBean items, and each pick is a performItemClick at that position. The result comes back
 * as two CalendarBean extras, SelectCalendarIn and SelectCalendarOut.
 */
package so.contacts.hub.ui.yellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;

/**
 * The date picker's rules: no day before today, no month before today's, and a range ends only on
 * a day after its first one.
 */
@RunWith(RobolectricTestRunner.class)
public class YellowPageCalendarActivityTest {

    @Test
    public void rangeEndsAfterItsFirstDay() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageCalendarActivity.class);
        intent.putExtra("DateType", 2);
        YellowPageCalendarActivity calendar = Robolectric.buildActivity(YellowPageCalendarActivity.class, intent)
                .setup().get();
        GridView days = (GridView) calendar.findViewById(R.id.calendar_days);
        // This is today's grid position in the current month. When today sits at position 0 there
        // is no earlier cell to tap, so that step is skipped.
        int today = find(days, DateUtil.getCurrentMonth(), DateUtil.getCurrentDay());
        if (today > 0) {
            // A tap on the cell just before today must leave the picker open.
            days.performItemClick(null, today - 1, 0);
            assertFalse(calendar.isFinishing());
        }
        calendar.findViewById(R.id.calendar_previous).performClick();
        // After previous is tapped, today is still found at the same position, so the grid still
        // shows the current month.
        assertEquals(today, find(days, DateUtil.getCurrentMonth(), DateUtil.getCurrentDay()));

        calendar.findViewById(R.id.calendar_next).performClick();
        // The next month's number wraps: 12 % 12 + 1 = 1 and 5 % 12 + 1 = 6. The label's year goes
        // up by one only when the current month is 12.
        int month = DateUtil.getCurrentMonth() % 12 + 1;
        assertEquals(String.format("%d-%02d", DateUtil.getCurrentMonth() == 12 ? DateUtil.getCurrentYear() + 1
                : DateUtil.getCurrentYear(), month),
                ((TextView) calendar.findViewById(R.id.calendar_month)).getText().toString());
        // The 10th is picked first and the 5th second. Since the 5th is not after the 10th, the
        // picker stays open, and the 5th becomes the start that the result reports.
        days.performItemClick(null, find(days, month, 10), 0);
        days.performItemClick(null, find(days, month, 5), 0);
        assertFalse(calendar.isFinishing());
        // The 20th comes after the 5th, so it closes the range and the picker finishes.
        days.performItemClick(null, find(days, month, 20), 0);
        assertTrue(calendar.isFinishing());
        Intent result = shadowOf(calendar).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(calendar).getResultCode());
        assertEquals(5, ((CalendarBean) result.getSerializableExtra("SelectCalendarIn")).getDay());
        assertEquals(20, ((CalendarBean) result.getSerializableExtra("SelectCalendarOut")).getDay());
    }

    /** The grid position of the day of the month shown (not a filler of the next one). */
    private static int find(GridView days, int month, int day) {
        // A linear scan over the adapter in grid order, where the first match wins.
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            CalendarBean bean = (CalendarBean) days.getAdapter().getItem(i);
            // Beans of type 4 are skipped, so a day number shown in a filler cell never matches in
            // place of the real day.
            if (bean.getType() != 4 && bean.getMonth() == month && bean.getDay() == day) {
                return i;
            }
        }
        // When there is no match, the test fails here with the day sought, rather than clicking a
        // wrong position.
        throw new AssertionError("no day " + day);
    }
}
