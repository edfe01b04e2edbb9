/*
 * Tests the group-buy home reached from the home grid, and provides static helpers that other
 * tests reuse. openService launches the program and taps a grid service by name, waitForEnd waits
 * for a list to fill and then runs its load-more to the end, and title reads a deal's title by
 * row. The test checks the deal order, the ad header, the deal page intent, and the category
 * entry's intent carrying category and city.
 */
package so.contacts.hub.groupbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.groupbuy.bean.GroupBuyGoodsInfoBySearch;
import so.contacts.hub.ui.web.YellowPageH5Activity;
import so.contacts.hub.widget.AdOperatLayout;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * "Group buy" on the home grid opens the group-buy home: the deals near the user, promoted ones
 * first, until the list says there are no more; a deal opens its page, an entry the filtered list.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyEntryActivityTest {

    /**
     * Launches the program in Beijing and taps the home grid's service of that name; returns the
     * intent the tap starts.
     */
    public static Intent openService(String name) throws Exception {
        // Every caller goes through this, so each starts from Beijing.
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity home = TestSupport.launch();
        // Takes the intent the launch itself started off the queue, so the one returned later is
        // the grid tap's.
        shadowOf(home).getNextStartedActivity();
        // The services list wraps its adapter in a HeaderViewListAdapter. The grid is one of its
        // header views, found by type.
        HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) home
                .findViewById(R.id.yp_services_list)).getAdapter();
        final MyGridView grid = TestSupport.header(page, MyGridView.class);
        // The grid's adapter fills asynchronously, so the wait needs a non-null adapter with at
        // least one item.
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        // Matches on FunView.getName, and the first match wins. The child view at the same index
        // is passed to the click.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((FunView) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(grid.getChildAt(i), i, 0);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // Every item was checked and none had that name.
        throw new AssertionError("no service " + name);
    }

    /**
     * Waits for the count of rows, with loading closed, taps "More" under them and waits until the
     * list tells that there are no more.
     */
    static void waitForEnd(final CustomListView list, final int rows) throws Exception {
        // Counts the wrapped adapter, so header and footer views are left out.
        TestSupport.waitFor(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == rows;
            }
        });
        // The most recent dialog must be closed once the rows are shown. If no dialog was ever
        // shown, getLatestDialog returns null and this throws NullPointerException.
        assertFalse("loading shown over the rows", ShadowDialog.getLatestDialog().isShowing());
        ((View) list.findViewById(R.id.custom_list_footer_text).getParent()).performClick();
        // Polls until the footer text reads No more.
        TestSupport.waitFor("the end of the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No more".equals(((TextView) list.findViewById(R.id.custom_list_footer_text))
                        .getText().toString());
            }
        });
        // The count is checked again to show that the load-more added no rows.
        assertEquals(rows, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    /**
     * row indexes the wrapped adapter, so header views are not counted.
     */
    static String title(CustomListView list, int row) {
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        return ((GroupBuyGoodsInfoBySearch) rows.getWrappedAdapter().getItem(row)).title;
    }

    @Test
    public void groupBuyHomeListsNearbyDeals() throws Exception {
        Intent opened = openService("Group buy");
        assertEquals(GroupBuyEntryActivity.class.getName(), opened.getComponent().getClassName());
        GroupBuyEntryActivity entry = Robolectric.buildActivity(GroupBuyEntryActivity.class, opened).setup().get();
        assertEquals("Group buy", ((TextView) entry.findViewById(R.id.title)).getText().toString());

        CustomListView list = (CustomListView) entry.findViewById(R.id.group_buy_goods_list);
        // Eight deals in all, and the load-more adds none.
        waitForEnd(list, 8);
        // The ad is a header of the list and becomes visible only after its own load.
        final AdOperatLayout ad = TestSupport.header((HeaderViewListAdapter) list.getAdapter(), AdOperatLayout.class);
        TestSupport.waitFor("the group-buy ad", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ad.getVisibility() == View.VISIBLE;
            }
        });
        // The three promoted deals, nearest first, ahead of the others.
        assertEquals("Roast duck dinner", title(list, 0));
        assertEquals("2D movie ticket", title(list, 1));
        assertEquals("Hot pot for two", title(list, 2));
        assertEquals("Business hotel night", title(list, 3));

        // The first data row opens its deal page in YellowPageH5Activity, with the page address in
        // the url extra.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent deal = shadowOf(entry).getNextStartedActivity();
        assertEquals(YellowPageH5Activity.class.getName(), deal.getComponent().getClassName());
        assertEquals("http://m.groupbuy.example/deal/gb-002", deal.getStringExtra("url"));

        // The first MyGridView found under the list holds the category entries. Its first entry is
        // Food, with a left drawable (index 0 of getCompoundDrawables).
        MyGridView entries = TestSupport.findAll(list, MyGridView.class).get(0);
        assertEquals(3, entries.getAdapter().getCount());
        TextView food = (TextView) entries.getAdapter().getView(0, null, entries);
        assertEquals("Food", food.getText().toString());
        assertNotNull(food.getCompoundDrawables()[0]);
        // Tapping Food opens the filtered list, with the category and the located city as extras.
        entries.performItemClick(null, 0, 0);
        Intent filtered = shadowOf(entry).getNextStartedActivity();
        assertEquals(GroupBuyGoodsListActivity.class.getName(), filtered.getComponent().getClassName());
        assertEquals("Food", filtered.getStringExtra("group_buy_category"));
        assertEquals("Beijing", filtered.getStringExtra("group_buy_city_name"));
    }
}
