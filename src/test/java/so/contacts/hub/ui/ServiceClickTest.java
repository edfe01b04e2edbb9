/*
 * Follows a tap on the first service of the home grid. The guide started at launch is taken off
 * the queue, and the grid header is found in the services list and waited on until filled. The
 * started intent is then built into ChargeQuestionActivity, which must show the provider's name
 * and numbers, and a tap on a number must fire a dial intent for it.
 */
package so.contacts.hub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.ui.yellowpage.ChargeQuestionActivity;
import so.contacts.hub.ui.yellowpage.YellowPageGuideActivity;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * A tap on a service of the home grid opens the screen its click action names, with the
 * provider's information; that screen dials the provider's numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceClickTest {

    @Test
    public void gridServiceOpensItsScreen() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity activity = TestSupport.launch();
        // Launch first starts the guide; taking it off the queue leaves the grid tap's intent as
        // the next one.
        assertEquals(YellowPageGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) activity
                .findViewById(R.id.yp_services_list)).getAdapter();
        final MyGridView grid = TestSupport.header(page, MyGridView.class);
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Services load asynchronously, so the tap waits for a non-null, non-empty
                // adapter.
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        // The first service is phone top-up, whose click action names ChargeQuestionActivity.
        grid.performItemClick(grid.getChildAt(0), 0, 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargeQuestionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Phone top-up", opened.getStringExtra("title"));
        Activity help = Robolectric.buildActivity(ChargeQuestionActivity.class, opened).setup().get();
        String shown = TestSupport.shownText(help.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sample Top-up Service"));
        // The second number is checked in the whole shown text; the first is found as its own view
        // below.
        assertTrue(shown, shown.contains("400-000-1002"));

        TextView number = null;
        // The loop keeps the last text view whose text is exactly the first number.
        for (TextView view : TestSupport.findAll(help.getWindow().getDecorView(), TextView.class)) {
            if ("400-000-1001".equals(view.getText().toString())) {
                number = view;
            }
        }
        number.performClick();
        Intent dial = shadowOf(help).getNextStartedActivity();
        // The tap asks the dialer with ACTION_DIAL and a tel: URI of the number as shown, dashes
        // kept.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1001", dial.getDataString());
    }
}
