/*
 * Tests GroupBuyGoodsListActivity, opened the way a user would from the group-buy home's Food
 * entry. openFoodDeals builds that path and waits until four deals are listed and the activity's
 * categories and regions are loaded, since the popups read them. popupList taps a bar filter and
 * takes a list from the newest popup window, and waitForTitles polls until the list holds exactly
 * the given titles in order. The tests then pick sort, region, category and city, and check the
 * labels and the deals that remain.
 */
package so.contacts.hub.groupbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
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
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * An entry of the group-buy home opens the deals of its category in the city; the sort, region
 * and category popups narrow them.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyGoodsListActivityTest {

    /**
     * Both fields are set by openFoodDeals and read by the helpers, so every test calls it first.
     */
    private GroupBuyGoodsListActivity activity;
    private CustomListView list;

    /** The group-buy home in Beijing, its "Food" entry tapped, the list opened with 4 deals. */
    private void openFoodDeals() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // The home is built straight from an intent, not through the home grid, after
        // startStandIns has set Beijing.
        GroupBuyEntryActivity entry = Robolectric.buildActivity(GroupBuyEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupBuyEntryActivity.class)).setup().get();
        final CustomListView entryList = (CustomListView) entry.findViewById(R.id.group_buy_goods_list);
        // The entries grid is tapped only once deals have arrived in the home list.
        TestSupport.waitFor("the deals", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((HeaderViewListAdapter) entryList.getAdapter()).getWrappedAdapter().getCount() > 0;
            }
        });
        // The first MyGridView in the list holds the category entries, and item 0 is Food.
        TestSupport.findAll(entryList, MyGridView.class).get(0).performItemClick(null, 0, 0);
        Intent opened = shadowOf(entry).getNextStartedActivity();
        activity = Robolectric.buildActivity(GroupBuyGoodsListActivity.class, opened).setup().get();
        list = (CustomListView) activity.findViewById(R.id.listview);
        // Runs load-more to its end as well, so no further page can change the counts the tests
        // check later.
        GroupBuyEntryActivityTest.waitForEnd(list, 4);
        // The popups read these two fields, so no filter is tapped before both are loaded.
        TestSupport.waitFor("the categories and regions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.categories != null && activity.regions != null;
            }
        });
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the bar's filter and returns the popup's list (first or second). */
    private ListView popupList(int filterId, int listId) {
        activity.findViewById(filterId).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return (ListView) content.findViewById(listId);
    }

    /**
     * A count mismatch returns false before any title is read, so title never reads past the end.
     * It passes only when every position matches: ("A","B") fails while the list shows B before A.
     */
    private void waitForTitles(final String... titles) throws Exception {
        TestSupport.waitFor(titles.length + " deals", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() != titles.length) {
                    return false;
                }
                for (int i = 0; i < titles.length; i++) {
                    if (!titles[i].equals(GroupBuyEntryActivityTest.title(list, i))) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void popupsNarrowTheDeals() throws Exception {
        openFoodDeals();
        // The bar's starting labels are Food from the entry, all areas, nearest first, and the
        // located city.
        assertEquals("Food", label(R.id.text_category));
        assertEquals("All areas", label(R.id.text_region));
        assertEquals("Nearest", label(R.id.text_sort));
        assertEquals("Beijing", label(R.id.city_select));
        // The list's own view tree includes category1.
        assertNotNull(list.findViewById(R.id.category1));

        // Sort row 3 is Lowest price, and the four deals come back in that order.
        popupList(R.id.layout_sort, R.id.first_category_list).performItemClick(null, 3, 0);
        assertEquals("Lowest price", label(R.id.text_sort));
        waitForTitles("Coffee and cake", "Dumpling set", "Hot pot for two", "Roast duck dinner");

        // The region popup has two levels. Row 1 of the districts is Chaoyang, and picking it
        // fills the second list.
        ListView districts = popupList(R.id.layout_region, R.id.first_category_list);
        assertEquals("Chaoyang", districts.getAdapter().getItem(1));
        districts.performItemClick(null, 1, 0);
        // The second list is looked up under the same parent view as the first.
        ListView neighborhoods = (ListView) ((View) districts.getParent()).findViewById(R.id.second_category_list);
        // Row 0 of the second list covers the whole district.
        assertEquals("All Chaoyang", neighborhoods.getAdapter().getItem(0));
        neighborhoods.performItemClick(null, 0, 0);
        // The bar shows the district name, not the All row's text.
        assertEquals("Chaoyang", label(R.id.text_region));
        // Two of the four deals remain, in the same order as under Lowest price.
        waitForTitles("Coffee and cake", "Hot pot for two");

        // The category popup also has two levels. Row 1 is Food, and its second list has Hot pot
        // at row 1.
        ListView categories = popupList(R.id.layout_category, R.id.first_category_list);
        assertEquals("Food", categories.getAdapter().getItem(1));
        categories.performItemClick(null, 1, 0);
        ListView subcategories = (ListView) ((View) categories.getParent()).findViewById(R.id.second_category_list);
        assertEquals("Hot pot", subcategories.getAdapter().getItem(1));
        subcategories.performItemClick(null, 1, 0);
        assertEquals("Hot pot", label(R.id.text_category));
        // With the third filter added, one deal is left.
        waitForTitles("Hot pot for two");
    }

    @Test
    public void theCitySelectorListsTheChosenCity() throws Exception {
        openFoodDeals();
        ListView districts = popupList(R.id.layout_region, R.id.first_category_list);
        districts.performItemClick(null, 1, 0);
        ((ListView) ((View) districts.getParent()).findViewById(R.id.second_category_list)).performItemClick(null, 0, 0);
        assertEquals("Chaoyang", label(R.id.text_region));
        // The city label starts the picker for a result.
        activity.findViewById(R.id.city_select).performClick();
        // Robolectric records the picker started for a result; its intent is what the picker is
        // built from.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        YellowPageCitySelectActivity picker = Robolectric.buildActivity(YellowPageCitySelectActivity.class, pick)
                .setup().get();
        ListView cities = (ListView) picker.findViewById(R.id.search_result_list);
        assertEquals("Shanghai", cities.getAdapter().getItem(1));
        // Row 1 of the picker is Shanghai, and clicking it sets the picker's result intent.
        cities.performItemClick(cities.getChildAt(1), 1, 0);
        // Robolectric does not deliver the result by itself, so the picker's result intent is
        // handed to the list with RESULT_OK.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("Shanghai", label(R.id.city_select));
        // Beijing's district is no longer chosen, and the region popup offers Shanghai's districts.
        assertEquals("All areas", label(R.id.text_region));
        // Only Shanghai's two deals remain.
        waitForTitles("Hot pot buffet", "Soup dumplings");
        // Waits for the regions field to be set before the popup is opened, since the popup reads
        // it.
        TestSupport.waitFor("Shanghai's regions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.regions != null;
            }
        });
        districts = popupList(R.id.layout_region, R.id.first_category_list);
        // Four rows, with Huangpu at 1 and Pudong at 3.
        assertEquals(4, districts.getAdapter().getCount());
        assertEquals("Huangpu", districts.getAdapter().getItem(1));
        assertEquals("Pudong", districts.getAdapter().getItem(3));
    }

    @Test
    public void allCategoriesDropsTheCategoryFilter() throws Exception {
        openFoodDeals();
        ListView categories = popupList(R.id.layout_category, R.id.first_category_list);
        // Row 0 of the category popup is All categories.
        assertEquals("All categories", categories.getAdapter().getItem(0));
        categories.performItemClick(null, 0, 0);
        assertEquals("All categories", label(R.id.text_category));
        // Eight is every deal of Beijing, the same total the group-buy home listed.
        TestSupport.waitFor("every deal of the city", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 8;
            }
        });
    }
}
