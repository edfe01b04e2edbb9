/*
 * Checks the home page that a first launch in Beijing builds from CMS data. The launcher opens
 * YellowPageMainActivity with its Life and My tabs, and the services list carries header views for
 * operations, the service grid, ads, guess-you-like and coupons. The test waits until the list,
 * the operations layout and the grid are filled, then counts the grid's services and reads the
 * guess-you-like groups in order.
 */
package so.contacts.hub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.cms.coupon.CouponLayout;
import so.contacts.hub.cms.guesslike.GuessLikeLayout;
import so.contacts.hub.cms.view.OperateLayout;
import so.contacts.hub.widget.AdOperatLayout;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

@RunWith(RobolectricTestRunner.class)
public class YellowPageMainActivityTest {

    @Test
    public void launcherShowsServicesPageFromCms() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity activity = TestSupport.launch();
        assertEquals(YellowPageMainActivity.class, activity.getClass());
        assertEquals("Life", ((TextView) activity.findViewById(R.id.dratavia_main_tab_life_text)).getText());
        assertEquals("My", ((TextView) activity.findViewById(R.id.dratavia_main_tab_my_text)).getText());

        // The list's adapter is a HeaderViewListAdapter: the page's header views are reached
        // through it, and its wrapped adapter holds the stream rows.
        final HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) activity
                .findViewById(R.id.yp_services_list)).getAdapter();
        TestSupport.waitFor("the page's content", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three parts fill asynchronously; the wait ends only when the stream has
                // rows, the operations layout has children and the grid has an adapter.
                return page.getWrappedAdapter().getCount() > 0
                        && TestSupport.header(page, OperateLayout.class).getChildCount() > 0
                        && TestSupport.header(page, MyGridView.class).getAdapter() != null;
            }
        });
        // Nineteen services are for every city or for Beijing; "KTV" and a "Hotel booking" are
        // only for Shanghai.
        ListAdapter services = TestSupport.header(page, MyGridView.class).getAdapter();
        assertEquals(19, services.getCount());
        assertTrue(TestSupport.shownText(activity.getWindow().getDecorView()).contains("Day trips"));
        assertEquals(View.VISIBLE, TestSupport.header(page, AdOperatLayout.class).getVisibility());
        assertEquals(View.VISIBLE, TestSupport.header(page, GuessLikeLayout.class).getVisibility());
        // Both guess-you-like groups are drawn, one under the other at the page's width: the one
        // for every city, then Beijing's.
        GuessLikeLayout guessLike = TestSupport.header(page, GuessLikeLayout.class);
        List<String> groups = new ArrayList<String>();
        // Only children spanning the layout's full width are counted as groups, so the layout's
        // other children are skipped.
        for (int i = 0; i < guessLike.getChildCount(); i++) {
            View group = guessLike.getChildAt(i);
            if (group.getWidth() == guessLike.getWidth()) {
                groups.add(((TextView) group.findViewById(R.id.title)).getText().toString());
            }
        }
        // The order shows the every-city group is laid out before Beijing's.
        assertEquals("[You may like, Beijing picks]", groups.toString());
        assertEquals(View.VISIBLE, TestSupport.header(page, CouponLayout.class).getVisibility());
    }
}
