/*
 * Drives YellowPageDelicacyActivity through Robolectric after reaching it from the home grid
 * through GroupBuyEntryActivityTest.openService. The helpers read the activity's package-visible
 * adapter, listView, filterDialog and text fields. waitForShops polls until the adapter holds a
 * count and the list is visible, choose opens a filter's dialog and picks a row, and shownNames
 * renders every row to join the shop names. Each test starts from the six shops of Beijing and
 * checks what a filter, a tap or a pull leaves.
 */
package so.contacts.hub.delicacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.groupbuy.ui.GroupBuyEntryActivityTest;
import so.contacts.hub.ui.yellowpage.YellowPageMapActivity;
import so.contacts.hub.ui.yellowpage.YellowPageSearchNumberActivity;
import so.contacts.hub.ui.yellowpage.YellowPageShopDetailActivity;

/**
 * "Food nearby" on the home grid lists the food shops of the located city; the category and sort
 * dialogs narrow them, a row opens the shop, the title bar the number search and the map.
 */
@RunWith(RobolectricTestRunner.class)
public class YellowPageDelicacyActivityTest {

    /**
     * Each test sets this before any helper runs. The helpers dereference it, so calling one
     * earlier throws NullPointerException.
     */
    private YellowPageDelicacyActivity activity;

    /**
     * The shops load asynchronously, so this polls through TestSupport.waitFor. Visibility is part
     * of the condition, so a matching count is not enough while the list is not shown.
     */
    private void waitForShops(final int count) throws Exception {
        TestSupport.waitFor(count + " shops", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.adapter.getCount() == count && activity.listView.getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Clicks the bar item, asserts its dialog opened, then clicks a row of the dialog's list.
     * Position counts from the dialog's first row, so 1 is the second entry.
     */
    private void choose(int filterId, int position) {
        activity.findViewById(filterId).performClick();
        assertTrue(activity.filterDialog.isShowing());
        activity.filterDialog.getListView().performItemClick(null, position, 0);
    }

    /**
     * Each row is built with getView and a null convertView instead of read from on-screen
     * children, so rows outside the visible area count too. Every name ends with a semicolon: two
     * shops A and B give "A;B;".
     */
    private String shownNames() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            View row = activity.adapter.getView(i, null, activity.listView);
            names.append(((TextView) row.findViewById(R.id.shop_item_name)).getText()).append(';');
        }
        return names.toString();
    }

    @Test
    public void foodNearbyListsAndFiltersShops() throws Exception {
        // openService launches the program in Beijing and returns the intent the grid tap started;
        // the target screen is built separately here.
        Intent opened = GroupBuyEntryActivityTest.openService("Food nearby");
        assertEquals(YellowPageDelicacyActivity.class.getName(), opened.getComponent().getClassName());
        activity = Robolectric.buildActivity(YellowPageDelicacyActivity.class, opened).setup().get();
        assertEquals("Food nearby", ((TextView) activity.findViewById(R.id.top_bar_title)).getText().toString());
        // Six is the unfiltered count for the located city.
        waitForShops(6);

        // Category row 1 is Hot pot, which leaves two shops.
        choose(R.id.category_layout, 1);
        assertEquals("Hot pot", activity.categoryText.getText().toString());
        waitForShops(2);
        assertTrue(shownNames(), shownNames().contains("Red Pot Hot Pot (Guomao);"));

        // Sort row 1 is With deals. It is picked with Hot pot still chosen, and one shop remains.
        choose(R.id.sort_layout, 1);
        assertEquals("With deals", activity.sortText.getText().toString());
        waitForShops(1);
        assertEquals("Red Pot Hot Pot (Sanlitun);", shownNames());

        // The position equals the header count, so the click lands on the first data row whether
        // or not a header is present.
        activity.listView.performItemClick(null, activity.listView.getHeaderViewsCount(), 0);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(YellowPageShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(YellowPageShopDetailActivity.class, shop).setup().get();
        assertEquals("Red Pot Hot Pot (Sanlitun)", detail.getTitle().toString());

        // The second right button of the title bar opens the number search; the right button opens
        // the map.
        activity.findViewById(R.id.right_second_button).performClick();
        assertEquals(YellowPageSearchNumberActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.right_button).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(YellowPageMapActivity.class.getName(), map.getComponent().getClassName());
        // The map gets the shops under result_key. There is one here because both filters are
        // still chosen.
        assertEquals(1, ((List<?>) map.getSerializableExtra("result_key")).size());
        Activity mapScreen = Robolectric.buildActivity(YellowPageMapActivity.class, map).setup().get();
        assertEquals("Food", mapScreen.getTitle().toString());
    }

    @Test
    public void withDealsListsTheShopsWithDealsNearestFirst() throws Exception {
        activity = Robolectric.buildActivity(YellowPageDelicacyActivity.class,
                GroupBuyEntryActivityTest.openService("Food nearby")).setup().get();
        waitForShops(6);

        // With no category chosen, With deals alone leaves three shops, and the assertion fixes
        // their order.
        choose(R.id.sort_layout, 1);
        waitForShops(3);
        assertEquals("Red Pot Hot Pot (Sanlitun);Dumpling House;Dumplings & Noodles (Haidian);", shownNames());
    }

    @Test
    public void refreshRelocatesAndLoadMoreEndsWithoutMorePages() throws Exception {
        Intent opened = GroupBuyEntryActivityTest.openService("Food nearby");
        activity = Robolectric.buildActivity(YellowPageDelicacyActivity.class, opened).setup().get();
        waitForShops(6);

        // Pulled down from its top, the list refreshes: it shows a header until located anew.
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The up event comes at the same x and 590 pixels below the down, which near the top makes
        // a downward drag.
        activity.listView.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 600, 0));
        // While the refresh runs, the list carries one header view.
        assertEquals(1, activity.listView.getHeaderViewsCount());
        // The refresh is done once the header is gone and the six shops are back.
        TestSupport.waitFor("the refreshed shops", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.listView.getHeaderViewsCount() == 0 && activity.adapter.getCount() == 6;
            }
        });

        // The click goes to the parent of the footer text, not to the text view itself.
        View more = (View) activity.listView.findViewById(R.id.custom_list_footer_text).getParent();
        more.performClick();
        // When loading ends the footer reads More again. A count still at six shows that no
        // further page was added.
        TestSupport.waitFor("load more to end", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "More".equals(((TextView) activity.listView.findViewById(R.id.custom_list_footer_text))
                        .getText().toString());
            }
        });
        assertEquals(6, activity.adapter.getCount());
    }
}
