package so.contacts.hub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
import so.contacts.hub.util.LocationUtil;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * Located in another city than the chosen one, the user is offered a switch; accepting it
 * fetches the page's data for the new city.
 */
@RunWith(RobolectricTestRunner.class)
public class CitySwitchTest {

    @Test
    public void acceptingTheLocatedCityRefreshesThePage() throws Exception {
        LocationUtil.updateLocation(RuntimeEnvironment.getApplication(), "Shanghai");
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity activity = TestSupport.launch();

        TestSupport.waitFor("the city dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
        assertTrue(message, message.contains("Beijing"));
        dialog.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Beijing", LocationUtil.getLocCity(activity));

        HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) activity
                .findViewById(R.id.yp_services_list)).getAdapter();
        final MyGridView grid = TestSupport.header(page, MyGridView.class);
        TestSupport.waitFor("Beijing's services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(grid.getAdapter()).contains("Day trips");
            }
        });
        assertTrue(!names(grid.getAdapter()).contains("KTV"));
    }

    static String names(ListAdapter services) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; services != null && i < services.getCount(); i++) {
            sb.append(((FunView) services.getItem(i)).getName()).append('|');
        }
        return sb.toString();
    }
}
