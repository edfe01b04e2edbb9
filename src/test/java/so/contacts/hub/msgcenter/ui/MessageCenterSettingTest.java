package so.contacts.hub.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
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
import so.contacts.hub.msgcenter.MessageCenterItem;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderItemBean;
import so.contacts.hub.util.ActionDispatcher;

/**
 * The reminder settings, opened by a click action: the businesses with a reminder are listed, and
 * a tap turns a reminder off and on.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterSettingTest {

    @Test
    public void aTapTurnsABusinessReminderOffAndOn() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        OrderMessageManager.getInstance().addItem(new Reminder(home, 900, "Daily check at 8:00"));
        OrderMessageManager.getInstance().addItem(new Reminder(home, 901, null));

        ClickAction action = new ClickAction();
        action.setClick_activity(YellowPageMessageCenterSettingActivity.class.getName());
        ActionDispatcher.dispatch(home, action, 0L);
        Intent opened = shadowOf(home).getNextStartedActivity();
        Activity settings = Robolectric.buildActivity(YellowPageMessageCenterSettingActivity.class, opened)
                .setup().get();

        ListView list = (ListView) settings.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Daily check at 8:00", ((TextView) TestSupport.findAll(
                row.findViewById(R.id.msg_setting_config), TextView.class).get(0)).getText().toString());
        assertTrue(((CheckBox) row.findViewById(R.id.msg_setting_check)).isChecked());

        list.performItemClick(row, 0, 0);
        row = list.getAdapter().getView(0, null, list);
        assertFalse(((CheckBox) row.findViewById(R.id.msg_setting_check)).isChecked());
        assertFalse(((Reminder) list.getAdapter().getItem(0)).getEnable());

        list.performItemClick(row, 0, 0);
        assertTrue(((Reminder) list.getAdapter().getItem(0)).getEnable());
        assertEquals("Reminder settings", ((TextView) settings.findViewById(R.id.title)).getText().toString());

        settings.findViewById(R.id.title_btn_back).performClick();
        assertTrue(settings.isFinishing());
    }

    /**
     * A business whose reminder is described by the text (none: no reminder to set).
     */
    static class Reminder extends MessageCenterItem {
        private final String description;
        private boolean enabled = true;

        Reminder(Context context, int productType, String description) {
            super(context);
            this.productType = productType;
            this.title = R.string.app_name;
            this.description = description;
        }

        @Override
        public PTOrderItemBean parseOrderBean(PTOrderBean order) {
            return null;
        }

        @Override
        public boolean getEnable() {
            return enabled;
        }

        @Override
        public void setEnable(boolean enable) {
            enabled = enable;
        }

        @Override
        public void click(PTOrderBean order, Activity activity) {
        }

        @Override
        public View getConfigView(Activity activity) {
            if (description == null) {
                return null;
            }
            TextView view = new TextView(activity);
            view.setText(description);
            return view;
        }

        @Override
        public View getNotifyView(PTOrderBean order, View convertView) {
            return null;
        }

        @Override
        public void handleBusiness(PTMessageBean message) {
        }

        @Override
        public boolean isOrderExpire(PTOrderBean order) {
            return false;
        }
    }
}
