/*
 * Builds real screens under Robolectric, which are then recorded by ActivityStack, and calls that
 * singleton's three finishing methods in turn, checking each screen's isFinishing after each call.
 * The recorded screens carry over between calls within a test, so the order matters:
 * finishDuplicates, then finishActivitiesExcept, then finishAll.
 */
package so.contacts.hub.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.ui.yellowpage.SearchPlaceActivity;
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;

/**
 * The open screens the app's base screen records: a screen opened again closes its older copy,
 * "back to a screen" closes all the others, and a forced update closes them all; a closed screen
 * is no longer recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    @Test
    public void duplicatesOthersAndAll() {
        Activity older = Robolectric.buildActivity(YellowPageCitySelectActivity.class).setup().get();
        Activity newer = Robolectric.buildActivity(YellowPageCitySelectActivity.class).setup().get();
        Activity other = Robolectric.buildActivity(SearchPlaceActivity.class).setup().get();

        // older and newer share a class, so only the older copy is finished. other is of another
        // class and stays open.
        ActivityStack.getInstance().finishDuplicates(newer);
        assertTrue(older.isFinishing());
        assertFalse(newer.isFinishing());
        assertFalse(other.isFinishing());

        // Keeps the screens whose class name matches, so newer survives and other is finished.
        ActivityStack.getInstance().finishActivitiesExcept(YellowPageCitySelectActivity.class.getName());
        assertTrue(other.isFinishing());
        assertFalse(newer.isFinishing());

        // finishAll leaves no recorded screen open, including the one kept above.
        ActivityStack.getInstance().finishAll();
        assertTrue(newer.isFinishing());
    }

    @Test
    public void destroyedScreenIsForgotten() {
        org.robolectric.android.controller.ActivityController<YellowPageCitySelectActivity> gone =
                Robolectric.buildActivity(YellowPageCitySelectActivity.class).setup();
        // Destroying the screen takes it off the stack, so the later finishDuplicates finds no
        // older copy to finish.
        gone.pause().stop().destroy();
        Activity open = Robolectric.buildActivity(YellowPageCitySelectActivity.class).setup().get();
        ActivityStack.getInstance().finishDuplicates(open);
        assertFalse(open.isFinishing());
        // Neither screen is finished, because the destroyed one was no longer recorded when
        // duplicates were looked for.
        assertFalse(gone.get().isFinishing());
    }
}
