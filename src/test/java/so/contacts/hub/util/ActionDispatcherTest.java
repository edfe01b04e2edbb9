/*
 * Calls ActionDispatcher's static entry points on a plain Robolectric activity and reads each
 * started intent back through its shadow. The tests cover a click action that opens the H5 screen,
 * an empty click action, goods whose app link has no handler, and a phone number to dial.
 */
package so.contacts.hub.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.cms.bean.ClickAction;
import so.contacts.hub.ui.web.YellowPageH5Activity;

@RunWith(RobolectricTestRunner.class)
public class ActionDispatcherTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own activity and
     * its own queue of started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void clickActionsOpenTheirScreen() {
        ClickAction web = new ClickAction();
        web.setClick_type(2);
        web.setClick_link("http://biz.service.example/page");
        web.setShow_title("Page");
        // A click type of 2 opens the H5 screen, with the link passed as url and the show title as
        // title.
        ActionDispatcher.dispatch(activity, web, 0L);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(YellowPageH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://biz.service.example/page", opened.getStringExtra("url"));
        assertEquals("Page", opened.getStringExtra("title"));

        ActionDispatcher.dispatch(activity, new ClickAction(), 0L);
        // A default ClickAction starts no activity, so the queue is empty and the read returns
        // null.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goodsWithoutAnAppForTheirEntryOpenTheWebPage() {
        // No activity resolves the shopapp link under Robolectric, so the web link is opened in
        // its place.
        ActionDispatcher.openGoodsDetail(activity, "Tea", "http://shop.example/tea", null, 1L, 2L,
                "Shop", "shopapp://goods/2");
        assertEquals("http://shop.example/tea",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        // Spaces around the number are stripped: " 400-000-1001 " gives tel:400-000-1001.
        ActionDispatcher.callPhone(activity, " 400-000-1001 ");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        // ACTION_DIAL puts the number in the dialer rather than calling it.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-1001", dial.getDataString());
    }
}
