/*
 * Checks that rows from one keyword search each start their own screen: row 0 starts a shop
 * detail, row 3 a deal page, and row 4 a goods page. Each tap is read back with
 * getNextStartedActivity, which takes the oldest unread intent the search activity started, so the
 * taps and the reads must alternate. The shop and deal intents are then handed to Robolectric to
 * build those screens and check what they show.
 */
package so.contacts.hub.ui.yellowpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.ui.web.YellowPageH5Activity;
import so.contacts.hub.ui.web.YellowPageTuanActivity;

/**
 * A tap on a search row opens what it names: a shop's detail (whose number dials), a deal's H5
 * page, a goods page.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRowClickTest {

    @Test
    public void rowsOpenShopDealAndGoodsPages() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity search = Robolectric.buildActivity(YellowPageSearchNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), YellowPageSearchNumberActivity.class)).setup().get();
        ListView list = YellowPageSearchNumberActivityTest.search(search, "hot pot");

        // The click goes to the row view itself rather than through the list's item click.
        list.getAdapter().getView(0, null, list).performClick();
        Intent shop = shadowOf(search).getNextStartedActivity();
        assertEquals(YellowPageShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // The screen is built from the intent the search started, not a fresh one, so the check
        // covers what the row handed over.
        Activity detail = Robolectric.buildActivity(YellowPageShopDetailActivity.class, shop).setup().get();
        assertEquals("Red Pot Hot Pot (Guomao)", detail.getTitle().toString());
        assertEquals("1 Jianguomenwai Ave, Chaoyang", ((TextView) detail.findViewById(R.id.shop_address)).getText().toString());
        // The numbers container holds the shop's numbers as child views. The first child is read
        // as a TextView and then tapped.
        View number = ((android.view.ViewGroup) detail.findViewById(R.id.shop_numbers)).getChildAt(0);
        assertEquals("010-65050005", ((TextView) number).getText().toString());
        number.performClick();
        // The tap starts an intent whose data is the shown number with a tel: scheme, for example
        // 010-65050005 becomes tel:010-65050005.
        assertEquals("tel:010-65050005", shadowOf(detail).getNextStartedActivity().getDataString());

        list.getAdapter().getView(3, null, list).performClick();
        Intent deal = shadowOf(search).getNextStartedActivity();
        assertEquals(YellowPageTuanActivity.class.getName(), deal.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(YellowPageTuanActivity.class, deal).setup().get();
        // The deal page loads its address into the WebView, and the shadow reports the last
        // address loaded.
        assertEquals("http://m.groupbuy.example/deal/gb-001",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("Group buy", page.getTitle().toString());

        list.getAdapter().getView(4, null, list).performClick();
        Intent goods = shadowOf(search).getNextStartedActivity();
        assertEquals(YellowPageH5Activity.class.getName(), goods.getComponent().getClassName());
        // Goods open the H5 screen with the page passed as the url extra. This is checked on the
        // intent without building that screen.
        assertEquals("http://m.mall.example/goods/9001", goods.getStringExtra("url"));
        // Only part of the title is checked, so any title that contains the item's name passes.
        assertTrue(goods.getStringExtra("title").contains("Hot pot"));
    }
}
