/*
 * Covers the popup that checks a rider's phone by SMS code before an order is sent. setUp locates
 * the rider, chooses a destination and presses the order button. With no checked phone saved, the
 * popup must show, and both tests read its views. The send button is enabled only for a full phone
 * number and stays disabled while the 30-second resend countdown runs. The page's handler advances
 * the countdown one tick per message.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;

/**
 * A rider whose phone is not checked yet gets a code by SMS and must type it back before the
 * order goes out.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneCheckTest {

    private TaxiHomeActivity home;
    private KuaidiHomeFragment page;
    private View popup;

    @Before
    public void setUp() throws Exception {
        TestSupport.startStandIns("Beijing", 39.9029, 116.4271);
        home = TaxiTestSupport.openHome();
        page = TaxiTestSupport.located(home);
        TaxiTestSupport.chooseDestination(home, "China World");
        home.findViewById(R.id.iv_refresh_location).performClick();
        // No checked phone is saved in this test, so ordering must open the popup instead of the
        // wait screen.
        assertTrue(page.popupWindow.isShowing());
        popup = page.popupWindow.getContentView();
    }

    @Test
    public void theCodeSentBySmsLetsTheOrderGo() throws Exception {
        View send = popup.findViewById(R.id.search_clear_button);
        // The send button starts disabled with an empty number; an 11-digit number enables it.
        assertFalse(send.isEnabled());
        ((EditText) popup.findViewById(R.id.check_phone_view)).setText("13822220002");
        assertTrue(send.isEnabled());
        send.performClick();

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("13822220002", sms.getDestinationAddress());
        // The code is read from the sent SMS: three digits after "code is " and before a period.
        // find fails the test with the message text if the format differs.
        Matcher code = Pattern.compile("code is (\\d{3})\\.").matcher(sms.getText());
        assertTrue(sms.getText(), code.find());
        // Sending starts the countdown, so the button is disabled again at once.
        assertFalse(send.isEnabled());

        ((EditText) popup.findViewById(R.id.edit_check_code)).setText(code.group(1));
        popup.findViewById(R.id.btn_check_code).performClick();
        assertFalse(page.popupWindow.isShowing());
        // A correct code saves the number as the checked phone, and the order then goes ahead with
        // it.
        assertEquals("13822220002", TaxiHelper.getPrefs(home).getString(ApiConstants.validPhoneNum, ""));
        Intent wait = TaxiTestSupport.nextStarted(home);
        assertEquals(TaxiWaitReplyActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("13822220002", wait.getStringExtra(ApiConstants.phoneNumber));
    }

    @Test
    public void aWrongCodeIsRefusedAndResendWaitsThirtySeconds() throws Exception {
        View send = popup.findViewById(R.id.search_clear_button);
        EditText phone = (EditText) popup.findViewById(R.id.check_phone_view);
        phone.setText("1382222");
        // A seven-digit number is too short to enable sending.
        assertFalse(send.isEnabled());
        phone.setText("13822220003");
        send.performClick();
        // The page's own timer is cancelled so that only the handleMessage calls below advance the
        // countdown.
        page.timer.cancel();

        ((EditText) popup.findViewById(R.id.edit_check_code)).setText("99");
        popup.findViewById(R.id.btn_check_code).performClick();
        assertEquals("The code is wrong.", ShadowToast.getTextOfLatestToast());
        assertTrue(page.popupWindow.isShowing());

        // One tick a second: 30 down to 0, then the button comes back.
        ShadowLooper.idleMainLooper();
        TextView count = (TextView) popup.findViewById(R.id.check_count);
        // Each tick lowers maxCount by one. Retyping a valid number on every tick shows that the
        // button stays disabled for the whole countdown, not just until the text changes.
        while (page.maxCount > 0) {
            page.handler.handleMessage(Message.obtain());
            phone.setText("13822220003");
            assertFalse(send.isEnabled());
        }
        // When maxCount reaches 0 the label still reads 1s. The next tick shows 0s, and the one
        // after shows "Resend", enables sending and resets maxCount to 30.
        assertEquals("1s", count.getText().toString());
        page.handler.handleMessage(Message.obtain());
        assertEquals("0s", count.getText().toString());
        page.handler.handleMessage(Message.obtain());
        assertEquals("Resend", count.getText().toString());
        assertTrue(send.isEnabled());
        assertEquals(30, page.maxCount);
    }
}
