/*
 * Checks what happens when the located city differs from the stored one. TestSupport.startStandIns
 * sets the located city and coordinates, TestSupport.launch starts the home page, and cityDialog
 * waits for the dialog naming the located city. Accepting stores the new city and replaces the
 * home grid's services; declining keeps the stored city and fills the guess-you-like header for
 * it. names and texts flatten a grid adapter or a layout's text views into one bar-separated
 * string for contains checks.
 */
package so.contacts.hub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.cms.guesslike.GuessLikeLayout;
import so.contacts.hub.util.LocationUtil;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * Located in another city than the chosen one, the user is offered a switch; accepting it
 * fetches the page's data for the new city, declining it loads the page for the kept city.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySwitchTest {

    @Test
    public void acceptingTheLocatedCityRefreshesThePage() throws Exception {
        // A first run in Shanghai loads Shanghai's page; the next run is in Beijing.
        TestSupport.startStandIns("Shanghai", 31.23, 121.47);
        final MyGridView first = header(TestSupport.launch(), MyGridView.class);
        TestSupport.waitFor("Shanghai's services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // KTV is one of Shanghai's services, so its presence shows the first page finished
                // loading for Shanghai.
                return names(first.getAdapter()).contains("KTV");
            }
        });
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity activity = TestSupport.launch();

        // Confirming stores Beijing as the city LocationUtil reports.
        cityDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("Beijing", LocationUtil.getLocCity(activity));
        // The grid is fetched again from the new activity, not reused from the first launch.
        final MyGridView grid = header(activity, MyGridView.class);
        TestSupport.waitFor("Beijing's services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(grid.getAdapter()).contains("Day trips");
            }
        });
        // KTV is gone, so Beijing's services replaced Shanghai's rather than being added to them.
        assertTrue(!names(grid.getAdapter()).contains("KTV"));
    }

    @Test
    public void decliningTheLocatedCityLoadsGuessLikeForTheKeptCity() throws Exception {
        // Storing Shanghai directly sets the chosen city without a first launch.
        LocationUtil.updateLocation(RuntimeEnvironment.getApplication(), "Shanghai");
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity activity = TestSupport.launch();

        // Declining leaves the stored city at Shanghai.
        cityDialog().findViewById(R.id.dialog_cancel).performClick();
        assertEquals("Shanghai", LocationUtil.getLocCity(activity));
        final GuessLikeLayout guessLike = header(activity, GuessLikeLayout.class);
        TestSupport.waitFor("Shanghai's guess-you-like", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The check passes only when the layout is both visible and holds the kept city's
                // group.
                return guessLike.getVisibility() == View.VISIBLE
                        && texts(guessLike).contains("Shanghai picks");
            }
        });
        assertTrue(!texts(guessLike).contains("Beijing picks"));
    }

    /** The dialog offering the located city, Beijing. */
    private static Dialog cityDialog() throws Exception {
        TestSupport.waitFor("the city dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog appears at some point after launch, so the helper polls until one
                // exists and is showing.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
        // The message is passed as the failure text, so a mismatch prints what the dialog said.
        assertTrue(message, message.contains("Beijing"));
        return dialog;
    }

    private static String texts(GuessLikeLayout guessLike) {
        StringBuilder sb = new StringBuilder();
        for (TextView text : TestSupport.findAll(guessLike, TextView.class)) {
            sb.append(text.getText()).append('|');
        }
        return sb.toString();
    }

    private static <T extends View> T header(Activity activity, Class<T> type) {
        // The list's adapter wraps its header views; TestSupport.header picks the header of the
        // requested type from it.
        return TestSupport.header((HeaderViewListAdapter) ((CustomListView) activity
                .findViewById(R.id.yp_services_list)).getAdapter(), type);
    }

    static String names(ListAdapter services) {
        StringBuilder sb = new StringBuilder();
        // A null adapter yields an empty string, so a waitFor condition built on names stays false
        // instead of throwing.
        for (int i = 0; services != null && i < services.getCount(); i++) {
            sb.append(((FunView) services.getItem(i)).getName()).append('|');
        }
        return sb.toString();
    }
}
