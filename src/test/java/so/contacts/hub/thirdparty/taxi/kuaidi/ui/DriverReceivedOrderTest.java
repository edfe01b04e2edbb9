/*
 * Opens the screen shown after a driver takes an order, and checks the driver's approach, the call
 * button, going on to payment, and cancelling. Each test first places a real order through
 * TaxiTestSupport and reads its state until it is taken. It then builds the activity with the
 * driver, order id and phone as extras. The controller is kept so that a test can run the rest of
 * the lifecycle and check that the worker thread following the driver stops.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.widget.CommonDialog;

/**
 * A driver took the order: the screen follows the driver coming to the pick-up, calls the
 * driver, cancels the order, or, once the rider is in, goes on to paying the fare.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverReceivedOrderTest {

    /**
     * The server's id for the order placed in open, used to read its state after cancelling and to
     * match the payment intent.
     */
    private long orderId;
    /**
     * Held so the test can pause, stop and destroy the screen itself after it finishes.
     */
    private ActivityController<DriverReceivedOrderActivity> controller;
    private DriverReceivedOrderActivity screen;

    @Before
    public void setUp() {
        TestSupport.startStandIns("Beijing", 39.9029, 116.4271);
    }

    /** Opens the screen as the wait screen does once the order is taken. */
    private void open(String phone) {
        // The pick-up matches the fix set up in setUp, so distances are measured from the same
        // point the screen uses.
        orderId = TaxiTestSupport.order(phone, "Beijing Railway Station", 39.9029, 116.4271);
        TaxiTestSupport.state(orderId);
        TaxiTestSupport.state(orderId);
        // The first two state results are discarded; the third read must be 3 before the screen is
        // opened.
        assertEquals(3, TaxiTestSupport.state(orderId));
        KuaidiDrivers driver = new KuaidiDrivers();
        driver.setName("Hu Jie");
        driver.setPhone("13900000009");
        driver.setLicense("BJ-T1007");
        // The driver starts at 39.9060, 116.4230, northwest of the pick-up, so the starting
        // distance below is a few hundred metres.
        driver.setLat(39.9060);
        driver.setLng(116.4230);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DriverReceivedOrderActivity.class);
        intent.putExtra(KuaidiDrivers.class.getSimpleName(), driver);
        intent.putExtra(ApiConstants.orderId, orderId);
        intent.putExtra(ApiConstants.phoneNumber, phone);
        controller = Robolectric.buildActivity(DriverReceivedOrderActivity.class, intent).setup();
        screen = controller.get();
    }

    @Test
    public void theDriverComesAndTheRiderGetsInAndPays() throws Exception {
        open("13844440001");
        assertEquals("BJ-T1007", text(R.id.driver_info_car_number));
        assertEquals("Hu Jie", text(R.id.driver_info_driver_name));
        final LatLng pickUp = new LatLng(39.9029, 116.4271);
        final float before = AMapUtils.calculateLineDistance(pickUp, new LatLng(39.9060, 116.4230));
        // The screen moves the driver on its own, so the check repeats until the straight-line
        // distance has fallen by more than 250 metres from the start and the label reads "Quite
        // close".
        TaxiTestSupport.passUntil("the driver coming", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AMapUtils.calculateLineDistance(pickUp, new LatLng(screen.driver.getLat(), screen.driver.getLng())) < before - 250
                        && "Quite close".equals(text(R.id.driver_info_distance));
            }
        });

        screen.findViewById(R.id.driver_info_call).performClick();
        assertEquals("tel:13900000009", shadowOf(screen).getNextStartedActivity().getDataString());

        // Confirming this dialog with OK goes on to payment and finishes the screen; it does not
        // cancel the order.
        screen.findViewById(R.id.driver_info_cancel).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        Intent pay = shadowOf(screen).getNextStartedActivity();
        assertEquals(TaxiPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orderId, pay.getLongExtra(ApiConstants.orderId, 0));
        assertEquals("BJ-T1007", pay.getStringExtra(ApiConstants.carNumber));
        assertEquals("13844440001", pay.getStringExtra(ApiConstants.phoneNumber));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        // After destroy, three more passes give the worker thread time to end before its looper's
        // thread is checked.
        TaxiTestSupport.pass(3);
        // Following the driver ends with the screen.
        assertTrue(!screen.workerHandler.getLooper().getThread().isAlive());
    }

    @Test
    public void cancellingFreesTheDriver() throws Exception {
        open("13844440002");
        // The highlighted title bar text asks whether to cancel, naming the car that is coming.
        screen.findViewById(R.id.title_bar_TextHightLight).performClick();
        CommonDialog ask = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("Taxi BJ-T1007 is already on its way to you.", ask.getMessageTextView().getText().toString());
        // The dialog's cancel button is the one that cancels the order. The screen then finishes,
        // and the order reads state 4.
        ask.getCancelButton().performClick();
        TestSupport.waitFor("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals(4, TaxiTestSupport.state(orderId));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
