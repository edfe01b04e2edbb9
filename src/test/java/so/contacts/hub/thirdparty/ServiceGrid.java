/*
 * Test helper that opens one service of the home grid the way a user would. It starts the program
 * located in Beijing, finds the MyGridView header of the services list, waits for the grid to fill
 * and taps the service whose name matches. It returns the intent that the tap started.
 */
package so.contacts.hub.thirdparty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * Opens a service of the home grid the way a user does: the launcher, then a tap on the service.
 */
public final class ServiceGrid {

    /**
     * The private constructor keeps the helper static only.
     */
    private ServiceGrid() {
    }

    /**
     * Starts the program in Beijing and taps the named service; returns the intent it started.
     */
    public static Intent open(String name) throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Activity home = TestSupport.launch();
        // Drains whatever the launcher started by itself, so the intent returned later is the one
        // the tap started.
        shadowOf(home).getNextStartedActivity();
        HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) home
                .findViewById(R.id.yp_services_list)).getAdapter();
        final MyGridView grid = TestSupport.header(page, MyGridView.class);
        // The grid's adapter is filled asynchronously, so the helper polls until it exists and has
        // items before searching it.
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((FunView) grid.getAdapter().getItem(i)).getName())) {
                // Clicks by position with no view. The id passed is the position.
                grid.performItemClick(null, i, i);
                return shadowOf(home).getNextStartedActivity();
            }
        }
        // When no item carries the name, the helper fails with an AssertionError instead of
        // returning null.
        throw new AssertionError("no service " + name);
    }
}
