/*
 * Tests the fare screen opened once the rider is in the taxi. Each test places an order through
 * TaxiTestSupport, reads its state three times, and opens the screen with driver and order extras.
 * Paying sends the typed fare to the payment channel. Until the channel is told to confirm, the
 * result is unpaid and the screen stays. Leaving unpaid saves the order, so opening the taxi home
 * again starts this screen again. The saved order stops counting once its save time is older than
 * 90 minutes.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.paychannel.PayChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.payment.PaymentResultActivity;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.ui.PaymentResult;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.widget.CommonDialog;

/**
 * The rider pays the fare through the payment channel with the pay string the taxi server makes;
 * an unpaid fare keeps the screen, and leaving it unpaid brings the rider back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxiPaymentTest {

    /**
     * The server's id for the order opened in open, matched against its state and against the
     * reopened screen.
     */
    private long orderId;
    /**
     * Kept so a test can pause, stop and destroy the screen before opening the taxi home again.
     */
    private ActivityController<TaxiPaymentActivity> controller;
    private TaxiPaymentActivity screen;

    @Before
    public void setUp() {
        TestSupport.startStandIns("Beijing", 39.9029, 116.4271);
    }

    /** Opens the screen as the driver's screen does once the rider is in. */
    private void open(String phone) {
        orderId = TaxiTestSupport.order(phone, "Beijing Railway Station", 39.9029, 116.4271);
        TaxiTestSupport.state(orderId);
        TaxiTestSupport.state(orderId);
        // The order is read three times, one more than the driver screen test does before opening.
        TaxiTestSupport.state(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaxiPaymentActivity.class);
        intent.putExtra(ApiConstants.carNumber, "BJ-T1007");
        intent.putExtra(ApiConstants.driverName, "Hu Jie");
        intent.putExtra(ApiConstants.driverPhone, "13900000009");
        intent.putExtra(ApiConstants.orderId, orderId);
        intent.putExtra(ApiConstants.offerId, 1);
        intent.putExtra(ApiConstants.phoneNumber, phone);
        controller = Robolectric.buildActivity(TaxiPaymentActivity.class, intent).setup();
        screen = controller.get();
    }

    @Test
    public void theFareIsPaidOnlyWhenTheRiderConfirms() throws Exception {
        open("13855550001");
        assertEquals("BJ-T1007", ((TextView) screen.findViewById(R.id.car_number)).getText().toString());
        ((EditText) screen.findViewById(R.id.price_edt)).setText("23.5");

        screen.findViewById(R.id.taxi_pay).performClick();
        // The payment runs asynchronously, so the test waits until a result has been recorded.
        TestSupport.waitFor("the unpaid fare", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PaymentViewGroup.getLastResult() != null;
            }
        });
        assertEquals(PaymentResult.STATE_UNPAID, PaymentViewGroup.getLastResult().getState());
        assertFalse(screen.isFinishing());
        // An unpaid result leaves the order state where it was, at 3.
        assertEquals(3, TaxiTestSupport.state(orderId));

        // Only the next payment is confirmed, so the second press succeeds while the first stayed
        // unpaid.
        PayChannel.confirmNextPayment();
        screen.findViewById(R.id.taxi_pay).performClick();
        TestSupport.waitFor("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("23.5", screen.paymentViewGroup.getCurrentSelectPay().params.get("total_fee"));
        // The channel gets the fare as typed, "23.5", while the order amount is in fen: 23.5 yuan
        // times 100 is 2350.
        assertEquals(2350, screen.orderParam.getAmount());
        assertEquals(5, TaxiTestSupport.state(orderId));
        // A paid fare clears the saved order state, so the home will not send the rider back here.
        assertNull(TaxiHelper.getPrefs(screen).getString(ApiConstants.saveState, null));

        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentResultActivity.class.getName(), result.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(PaymentResultActivity.class, result).setup().get();
        // The result screen's text is gathered from its whole view tree, so the checks do not
        // depend on which view holds each line.
        String text = TestSupport.shownText(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("Payment succeeded"));
        assertTrue(text, text.contains("Taxi: BJ-T1007"));
        assertTrue(text, text.contains("Amount: 23.5 yuan"));
    }

    @Test
    public void aFareWithFenIsChargedToTheFen() throws Exception {
        open("13855550003");
        ((EditText) screen.findViewById(R.id.price_edt)).setText("35.10");
        screen.findViewById(R.id.taxi_pay).performClick();
        TestSupport.waitFor("the fare's amount", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The amount is zero until the payment has started, so a non-zero amount shows it
                // has been set.
                return screen.orderParam.getAmount() != 0;
            }
        });
        // 35.10 yuan becomes exactly 3510 fen, with no rounding down to 3509.
        assertEquals(3510, screen.orderParam.getAmount());
    }

    @Test
    public void leavingUnpaidBringsTheRiderBackHere() throws Exception {
        open("13855550002");
        screen.findViewById(R.id.taxi_pay).performClick();
        // With an empty fare, pay only shows a toast and starts nothing.
        assertEquals("Enter the fare first.", ShadowToast.getTextOfLatestToast());
        EditText price = (EditText) screen.findViewById(R.id.price_edt);
        // The field keeps at most two decimals and cuts off the rest rather than rounding: 12.345
        // becomes 12.34, a lone point becomes "0.", and a leading zero followed by a digit is
        // reduced to "0".
        price.setText("12.345");
        assertEquals("12.34", price.getText().toString());
        price.setText(".");
        assertEquals("0.", price.getText().toString());
        price.setText("05");
        assertEquals("0", price.getText().toString());

        screen.onBackPressed();
        CommonDialog ask = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave without paying?", ask.getTitleTextView().getText().toString());
        ask.getOkButton().performClick();
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();

        // Opening the taxi home again goes back to the fare, with the saved order.
        TaxiHomeActivity home = TaxiTestSupport.openHome();
        // With an unpaid order saved, the home finishes at once and starts the fare screen in its
        // place.
        assertTrue(home.isFinishing());
        Intent back = shadowOf(home).getNextStartedActivity();
        assertEquals(TaxiPaymentActivity.class.getName(), back.getComponent().getClassName());
        TaxiPaymentActivity again = Robolectric.buildActivity(TaxiPaymentActivity.class, back).setup().get();
        assertEquals(orderId, again.orderId);
        assertEquals("Hu Jie", ((TextView) again.findViewById(R.id.driver_name)).getText().toString());
        // The reopened screen gets back the order id and driver from the saved order, and its
        // carColor holds the rider's phone.
        assertEquals("13855550002", again.carColor);

        // After 90 minutes the saved order no longer counts.
        TaxiHelper.getPrefs(home).edit().putLong(ApiConstants.saveTime, System.currentTimeMillis() - 91 * 60 * 1000L).commit();
        assertFalse(TaxiTestSupport.openHome().isFinishing());
    }
}
