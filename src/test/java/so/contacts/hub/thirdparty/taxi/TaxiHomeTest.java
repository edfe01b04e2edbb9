/*
 * Walks from the launcher to the taxi home and through its provider tabs. The launcher's first
 * started activity is discarded, the services grid is found as a header of the services list, and
 * the test waits until the grid has loaded before looking up "Taxi" by name. The taxi home is then
 * built from the intent the click started. It checks the tab labels, the disabled third tab, a
 * located pick-up on the first page, the Didi page's URL and notice, and the back key ending the
 * screen.
 */
package so.contacts.hub.thirdparty.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.thirdparty.taxi.kuaidi.ui.TaxiHomeActivity;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * The taxi home opens from the home grid's "Taxi" service with its provider tabs: Kuaidi's map
 * first, Didi's web page, and Uber's tab greyed out.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiHomeTest {

    @Test
    public void taxiServiceOpensTheProviderTabs() throws Exception {
        TestSupport.startStandIns("Beijing", 39.9029, 116.4271);
        Activity launcher = TestSupport.launch();
        // The launcher starts one activity on its own; it is removed here so that the next read
        // returns the intent from the grid click.
        shadowOf(launcher).getNextStartedActivity();
        HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) launcher
                .findViewById(R.id.yp_services_list)).getAdapter();
        final MyGridView grid = TestSupport.header(page, MyGridView.class);
        // The services arrive asynchronously, so the grid is polled until its adapter exists and
        // holds at least one item.
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        ListAdapter services = grid.getAdapter();
        int taxi = -1;
        // The scan does not stop at the first match, so if several items are named "Taxi", the
        // last one is clicked.
        for (int i = 0; i < services.getCount(); i++) {
            if ("Taxi".equals(((FunView) services.getItem(i)).getName())) {
                taxi = i;
            }
        }
        grid.performItemClick(grid.getChildAt(taxi), taxi, taxi);
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(TaxiHomeActivity.class.getName(), opened.getComponent().getClassName());

        final TaxiHomeActivity home = Robolectric.buildActivity(TaxiHomeActivity.class, opened).setup().get();
        assertEquals("Kuaidi Taxi", text(home, R.id.taxi_tab_1));
        assertEquals("Didi Taxi", text(home, R.id.taxi_tab_2));
        assertEquals("Uber", text(home, R.id.taxi_tab_3));
        // Uber's tab is greyed out and takes no taps.
        assertFalse(home.findViewById(R.id.fragment_tab_3).isEnabled());
        // The disabled tab is drawn at half opacity, checked within 0.01.
        assertEquals(0.5f, home.findViewById(R.id.taxi_tab_3).getAlpha(), 0.01f);
        assertEquals(0, home.viewPager.getCurrentItem());
        // The first page only titles itself "From: " once it has a pick-up point, which shows the
        // Kuaidi page has located the rider before switching tabs.
        TestSupport.waitFor("the pick-up point", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View title = home.findViewById(R.id.center_title);
                return title != null && ((TextView) title).getText().toString().startsWith("From: ");
            }
        });

        // The Didi tab opens Didi's page with the trip the Kuaidi page had.
        home.findViewById(R.id.fragment_tab_2).performClick();
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals("Didi Taxi", text(home, R.id.title));
        String url = shadowOf((WebView) home.findViewById(R.id.myWebView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://webapp.didi.example/taxi?city=Beijing&fromaddr="));
        // The Didi URL carries the Kuaidi page's pick-up latitude to at least two decimals:
        // 39.9029 appears as 39.90.
        assertTrue(url, url.contains("&fromlat=39.90"));
        // The notice is set by a task posted to the main looper, so it is empty until the looper
        // is idled.
        ShadowLooper.idleMainLooper();
        assertEquals("http://webapp.didi.example/taxi", text(home, R.id.new_notice));

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
