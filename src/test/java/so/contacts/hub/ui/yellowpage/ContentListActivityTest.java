/*
 * Three tests of the content list. The first reaches it from the home "More" button and checks
 * paging and a category filter. The second opens it on a stored config that has categories but no
 * stream. The third opens it offline and then retries. Each test first calls startStandIns for
 * Beijing, the city the expected row counts depend on. waitForRows polls the wrapped adapter, and
 * footer reads the list's last view, its paging footer.
 */
package so.contacts.hub.ui.yellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.citydb.CityDbHelper;
import so.contacts.hub.citydb.CmsDataDao;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * "More" under the home stream opens the content list: its category grid, its pages of goods,
 * and a retry once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentListActivityTest {

    @Test
    public void moreOpensThePagedContentList() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        final Activity home = TestSupport.launch();
        // Drops the activity the launch starts, so the next read returns the intent of the More
        // tap.
        shadowOf(home).getNextStartedActivity();
        TestSupport.waitFor("the more button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View more = home.findViewById(R.id.btn_more_contents);
                return more != null && more.getVisibility() == View.VISIBLE;
            }
        });
        home.findViewById(R.id.btn_more_contents).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ContentListActivity.class.getName(), opened.getComponent().getClassName());

        Activity list = Robolectric.buildActivity(ContentListActivity.class, opened).setup().get();
        // The screen's first grid holds four categories.
        assertEquals(4, TestSupport.findAll(list.getWindow().getDecorView(), MyGridView.class)
                .get(0).getAdapter().getCount());
        final HeaderViewListAdapter rows = (HeaderViewListAdapter) ((CustomListView) list
                .findViewById(R.id.recommend_listview)).getAdapter();
        // Beijing's ten goods, five a page; those only for Shanghai are left out.
        waitForRows(rows, 5);
        // Each footer tap loads the next page of five, so the count goes from 5 to 10.
        footer(rows).performClick();
        waitForRows(rows, 10);
        // A third page is asked for with all ten loaded; the footer then says "No more" and the
        // count stays 10.
        footer(rows).performClick();
        TestSupport.waitFor("the end of the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "No more".equals(((TextView) footer(rows).findViewById(
                        R.id.custom_list_footer_text)).getText().toString());
            }
        });
        assertEquals(10, rows.getWrappedAdapter().getCount());

        // A category keeps the city: Beijing's four food goods, not Shanghai's too.
        MyGridView categories = TestSupport.findAll(list.getWindow().getDecorView(), MyGridView.class)
                .get(0);
        // Taps the second category, at index 1.
        categories.performItemClick(categories.getChildAt(1), 1, 0);
        waitForRows(rows, 4);
    }

    @Test
    public void aStoredConfigWithoutAStreamShowsItsCategoriesAndNoGoods() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Context app = RuntimeEnvironment.getApplication();
        CmsDataDao dao = CityDbHelper.getInstance(app).getCmsDataDao();
        // A config under id 99 with one category and no stream is stored before the screen opens,
        // so it is read instead of a fetched one.
        dao.insertContentConfig(app, 99,
                "{\"categories\": [{\"category_id\": \"1\", \"category_name\": \"Food\"}]}");
        final Activity list = Robolectric.buildActivity(ContentListActivity.class).setup().get();
        assertEquals(1, TestSupport.findAll(list.getWindow().getDecorView(), MyGridView.class)
                .get(0).getAdapter().getCount());
        // Waits for the loading dialog to close, so the empty message is read only after loading
        // ends.
        TestSupport.waitFor("the end of loading", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        assertEquals("No data yet", ((TextView) list.findViewById(R.id.message)).getText().toString());
        // The CMS's own config is read again by the other cases of this run.
        dao.updateContentConfig(app, 99, 0, "");
    }

    @Test
    public void listRetriesWhenTheNetworkIsBack() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The active network is saved first and then set to none, so the screen opens offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class);
        intent.putExtra("ClickIntentParams", "{\"category\":\"Food\",\"city\":\"Beijing\",\"limit\":10}");
        Activity list = Robolectric.buildActivity(ContentListActivity.class, intent).setup().get();
        assertEquals("No network connection. Tap to retry.",
                ((TextView) list.findViewById(R.id.message)).getText().toString());

        // Restores the saved network, or makes a connected Wi-Fi network if there was none.
        shadowOf(connectivity).setActiveNetworkInfo(online != null ? online
                : ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // The search view serves as the retry here and is hidden once the rows load.
        list.findViewById(R.id.search).performClick();
        final HeaderViewListAdapter rows = (HeaderViewListAdapter) ((CustomListView) list
                .findViewById(R.id.recommend_listview)).getAdapter();
        // Beijing has four food deals.
        waitForRows(rows, 4);
        assertTrue(list.findViewById(R.id.search).getVisibility() == View.GONE);
    }

    /**
     * Counts only the wrapped adapter, so headers and the footer are left out.
     */
    private static void waitForRows(final HeaderViewListAdapter rows, final int count) throws Exception {
        TestSupport.waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getWrappedAdapter().getCount() == count;
            }
        });
    }

    static View footer(HeaderViewListAdapter rows) {
        // rows.getCount() counts headers, rows and footers together, and the last position is
        // taken as the paging footer.
        return rows.getView(rows.getCount() - 1, null, null);
    }
}
