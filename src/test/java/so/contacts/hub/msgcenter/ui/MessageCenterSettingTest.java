/*
 * Opens the reminder settings through ActionDispatcher with a ClickAction naming the activity,
 * after the businesses are registered. It then checks that group buy is not listed, and that the
 * traffic-offence row's checkbox and TrafficOffenceManager's enable flag follow each tap.
 */
package so.contacts.hub.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.cms.bean.ClickAction;
import so.contacts.hub.groupbuy.GroupBuyOrderItem;
import so.contacts.hub.smartscene.SmartSceneService;
import so.contacts.hub.trafficoffence.TrafficOffenceManager;
import so.contacts.hub.util.ActionDispatcher;

/**
 * The reminder settings, opened by a click action: the businesses with a reminder are listed, and
 * a tap turns a reminder on and off.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterSettingTest {

    @Test
    public void aTapTurnsTheTrafficOffenceReminderOnAndOff() {
        // A bare Activity is the host for dispatching and for the business instances.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The app's businesses, registered as the plug service and a smart-scene pass do.
        GroupBuyOrderItem.getInstance(home);
        // handleIntent runs the service's work right away, within the test.
        Robolectric.buildIntentService(SmartSceneService.class).handleIntent();
        // This instance is kept to find its row in settings.items and to read getEnable.
        TrafficOffenceManager traffic = TrafficOffenceManager.getInstance(home);

        ClickAction action = new ClickAction();
        action.setClick_activity(YellowPageMessageCenterSettingActivity.class.getName());
        ActionDispatcher.dispatch(home, action, 0L);
        Intent opened = shadowOf(home).getNextStartedActivity();
        YellowPageMessageCenterSettingActivity settings = Robolectric.buildActivity(
                YellowPageMessageCenterSettingActivity.class, opened).setup().get();

        // Group buy has no reminder to set, so it is not listed.
        assertFalse(settings.items.contains(GroupBuyOrderItem.getInstance(home)));
        // The same index is used in items and in the list adapter, so the rows follow the order of
        // items.
        int position = settings.items.indexOf(traffic);
        ListView list = (ListView) settings.findViewById(R.id.list);
        // A row is a fresh view from the adapter, so after a tap it has to be built again to show
        // the new state.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals("Traffic offences", ((TextView) row.findViewById(R.id.msg_setting_title)).getText().toString());
        // The first TextView inside the config area reads No vehicles added.
        assertEquals("No vehicles added", ((TextView) TestSupport.findAll(
                row.findViewById(R.id.msg_setting_config), TextView.class).get(0)).getText().toString());
        assertFalse(((CheckBox) row.findViewById(R.id.msg_setting_check)).isChecked());

        // The first tap turns the reminder on, the second turns it off again.
        list.performItemClick(row, position, 0);
        row = list.getAdapter().getView(position, null, list);
        assertTrue(((CheckBox) row.findViewById(R.id.msg_setting_check)).isChecked());
        assertTrue(traffic.getEnable());

        list.performItemClick(row, position, 0);
        assertFalse(traffic.getEnable());
        assertEquals("Reminder settings", ((TextView) settings.findViewById(R.id.title)).getText().toString());

        // The back button finishes the settings screen.
        settings.findViewById(R.id.title_btn_back).performClick();
        assertTrue(settings.isFinishing());
    }
}
