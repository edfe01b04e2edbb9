/*
 * Opens YellowPageActiveHistoryActivity against StandInServer and reads its list through the
 * adapter. It expects three ended activities, newest first, each with a month-day date, plus a
 * hidden empty view and the screen title.
 */
package so.contacts.hub.active;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;

/**
 * The activity history screen lists the activities that have ended, newest first, with their
 * month and day; one still to come is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class YellowPageActiveHistoryActivityTest {

    @Test
    public void listsEndedActivitiesNewestFirst() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YellowPageActiveHistoryActivity.class);
        final Activity history = Robolectric.buildActivity(YellowPageActiveHistoryActivity.class, intent).setup().get();
        final ListView list = (ListView) history.findViewById(R.id.history_list);
        // The list is still empty right after setup and fills later, so the test waits for a first
        // row before counting.
        TestSupport.waitFor("the history", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        });

        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView inflates a fresh row, so rows can be read without the
        // list laying them out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Top-up bonus", ((TextView) first.findViewById(R.id.history_name)).getText().toString());
        // The date shows a two-digit month and day with the 月 and 日 markers, here 09 and 02.
        assertEquals("09月02日", ((TextView) first.findViewById(R.id.history_time)).getText().toString());
        View last = list.getAdapter().getView(2, null, list);
        assertEquals("Movie night half price", ((TextView) last.findViewById(R.id.history_name)).getText().toString());
        // Once rows exist, the empty view is GONE rather than merely invisible.
        assertEquals(View.GONE, history.findViewById(R.id.history_empty).getVisibility());
        assertEquals("Past activities", ((TextView) history.findViewById(R.id.title)).getText().toString());
    }
}
