/*
 * Drives the cinema order screens in Robolectric with three orders on one showing. The first is
 * paid at once with a voucher, the second is left unpaid and then paid from its details screen,
 * and the third is cancelled from its details screen. form builds the order screen for a fixed
 * showing. pay taps pay and reads the order back from the order store once a payment result
 * appears. details reopens an order by its number. PaymentViewGroup's static last result is shared
 * state, so it is cleared before each payment and then polled.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.paychannel.PayChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.thirdparty.cinema.core.DetailMovieOrder;

/**
 * Movie orders from the seat map's form: login first, the ticket server's order holding the
 * seats, the pay server's order with the user's best voucher, and the payment; an unpaid order's
 * details name and dial its provider, and pay it later or cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieOrderTest {

    /** Star Cinema's first showing of The Long Night today. */
    private static final long MPID = 10101000L;

    @Before
    public void setUp() {
        // Runs before each test, ahead of any activity being built, with Beijing's name and
        // coordinates.
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
    }

    @Test
    public void ordersArePaidNowOrLaterOrCancelled() throws Exception {
        // Seats 1:03 and 1:04 are two tickets at 4500 each, so the form's amount is 9000.
        CinemaCreateOrderActivity form = form("1:03,1:04");
        form.findViewById(R.id.pay_now).performClick();
        // No phone number has been entered yet, so the first tap is expected to give only the
        // validation toast.
        assertEquals("Enter a valid mobile number.", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.phone_number_e)).setText("13812345678");
        // With a valid number but no saved user, paying must send the user to the login screen
        // instead.
        form.findViewById(R.id.pay_now).performClick();
        assertEquals(LoginByCaptureActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        // A user holding only a token is saved as the current user. Voucher 101 is then taken with
        // the same request the voucher center sends, so later forms have a voucher to offer.
        PTUser user = new PTUser();
        user.pt_token = "pt-cinema-test";
        AccountManager2.getInstance().saveUser(user);
        SimpleRequestData take = new SimpleRequestData();
        take.setParam("voucher_id", "101");
        take.setParam("pt_token", user.pt_token);
        PTHTTP.getInstance().get("https://api.vouchercenter.example/coupon/take", take);

        // Built again after login, so the form loads with the saved user and the taken voucher.
        form = form("1:03,1:04");
        ((EditText) form.findViewById(R.id.phone_number_e)).setText("13812345678");
        // Waits until the voucher grid is shown, so the voucher is in place before paying.
        waitForVouchers(form);
        assertTrue(((TextView) form.findViewById(R.id.voucher_text)).getText().toString()
                .startsWith("Take 5 off a movie ticket of 30 or more"));
        // Makes the next payment succeed, so this order ends as TRADE_SUCCESS.
        PayChannel.confirmNextPayment();
        PTOrderBean paid = pay(form);
        assertEquals(PTOrderStatus.TRADE_SUCCESS.getStatusInt(), paid.getStatus_code());
        // Two tickets cost 9000, and the voucher's 5 off is counted in hundredths: 9000 - 500 =
        // 8500.
        assertEquals(8500, paid.getPrice());
        assertTrue(form.isFinishing());

        // Uses seats that no earlier order of this test has taken.
        form = form("1:05,1:06");
        ((EditText) form.findViewById(R.id.phone_number_e)).setText("13812345678");
        waitForVouchers(form);
        // No payment is confirmed this time, so the order is expected to stay awaiting payment.
        PTOrderBean waiting = pay(form);
        assertEquals(PTOrderStatus.WAIT_BUYER_PAY.getStatusInt(), waiting.getStatus_code());
        MovieOrderDetailsActivity details = details(waiting.getOrder_no());
        assertEquals("Awaiting payment", ((TextView) details.findViewById(R.id.stauts)).getText().toString());
        // Only the first seat, 05, is named, along with the ticket count of 2.
        assertEquals("Row 1 Seat 05 (2 tickets)", ((TextView) details.findViewById(R.id.ticket_info)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.pay_layout).getVisibility());
        assertEquals("TicketHub", ((TextView) details.findViewById(R.id.cp_name)).getText().toString());
        // Tapping the provider's number should start a dial intent with a tel: URI.
        details.findViewById(R.id.cp_number).performClick();
        assertEquals("tel:01065550000", shadowOf(details).getNextStartedActivity().getDataString());
        // Paying from the details screen starts the payment screen, and that intent is reused
        // below to build the screen directly.
        details.findViewById(R.id.menu_item_pay).performClick();
        Intent payIntent = shadowOf(details).getNextStartedActivity();
        assertEquals(CinemaPaymentActivity.class.getName(), payIntent.getComponent().getClassName());

        final CinemaPaymentActivity later = Robolectric.buildActivity(CinemaPaymentActivity.class, payIntent).setup().get();
        assertTrue(((TextView) later.findViewById(R.id.countdown)).getText().toString().startsWith("Pay within"));
        // The payment screen loads its vouchers in the background, so paying waits until the
        // voucher group is shown.
        TestSupport.waitFor("the vouchers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return later.findViewById(R.id.voucherGroup).getVisibility() == View.VISIBLE;
            }
        });
        // Cleared so the wait below sees this payment's result and not the earlier one.
        PaymentViewGroup.setLastResult(null);
        PayChannel.confirmNextPayment();
        later.findViewById(R.id.pay).performClick();
        waitForPayment();
        assertTrue(later.isFinishing());
        // The same order number is read again from the store, and paying later must have moved it
        // to TRADE_SUCCESS.
        assertEquals(PTOrderStatus.TRADE_SUCCESS.getStatusInt(),
                OrderMessageManager.getInstance().getOrderByOrderNo(waiting.getOrder_no()).getStatus_code());

        form = form("2:01,2:02");
        ((EditText) form.findViewById(R.id.phone_number_e)).setText("13812345678");
        waitForVouchers(form);
        // No payment is confirmed for this order, so it is left unpaid and can be cancelled.
        PTOrderBean cancelled = pay(form);
        final MovieOrderDetailsActivity cancelling = details(cancelled.getOrder_no());
        cancelling.findViewById(R.id.menu_item_cancel_order).performClick();
        // The cancel runs in the background, and the details screen finishing marks it done.
        TestSupport.waitFor("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cancelling.isFinishing();
            }
        });
        assertEquals("The order is cancelled.", ShadowToast.getTextOfLatestToast());
        // A fresh details screen reads the order again, so the status shown comes from storage
        // rather than from the finished screen.
        MovieOrderDetailsActivity reopened = details(cancelled.getOrder_no());
        assertEquals("Cancelled", ((TextView) reopened.findViewById(R.id.stauts)).getText().toString());
        assertEquals(View.GONE, reopened.findViewById(R.id.pay_layout).getVisibility());
    }

    /**
     * The order form as the seat map opens it for the seats of the showing.
     */
    private static CinemaCreateOrderActivity form(String seats) {
        DetailMovieOrder order = new DetailMovieOrder();
        order.setMovie_name("The Long Night");
        order.setCinema_name("Star Cinema");
        order.setPlay_time("2025-01-10 10:30:00");
        order.setSeat(seats);
        // The seat string is comma separated, so the seat count sets both amount and quantity; for
        // example, "2:01,2:02" gives a quantity of 2 and an amount of 9000.
        order.setAmount(4500 * seats.split(",").length);
        order.setQuantity(seats.split(",").length);
        order.setMp_id(MPID);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CinemaCreateOrderActivity.class);
        // The same showing id goes both into the order and into cpparam.
        intent.putExtra("cpid", 11L);
        intent.putExtra("cpparam", "showing-" + MPID);
        intent.putExtra("movie_order_detail", order);
        intent.putExtra("movie_order_seat", seats);
        intent.putExtra("cinema_address", "88 Jianguo Road");
        return Robolectric.buildActivity(CinemaCreateOrderActivity.class, intent).setup().get();
    }

    private static void waitForVouchers(final CinemaCreateOrderActivity form) throws Exception {
        TestSupport.waitFor("the vouchers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.findViewById(R.id.cgv_vouchers).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Pays the form's order; the order as the order store keeps it.
     */
    private static PTOrderBean pay(final CinemaCreateOrderActivity form) throws Exception {
        // Without this reset, waitForPayment could return at once on a result left by an earlier
        // payment.
        PaymentViewGroup.setLastResult(null);
        form.findViewById(R.id.pay_now).performClick();
        waitForPayment();
        // The form's order gets its number once the order is made, and the store is then looked up
        // by that number.
        assertNotNull(form.movieOrder.getOrder_no());
        return OrderMessageManager.getInstance().getOrderByOrderNo(form.movieOrder.getOrder_no());
    }

    /**
     * Polls until PaymentViewGroup holds any result, paid or not, so an unconfirmed payment also
     * ends the wait.
     */
    private static void waitForPayment() throws Exception {
        TestSupport.waitFor("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PaymentViewGroup.getLastResult() != null;
            }
        });
    }

    /**
     * Opens an order's details screen from its order number alone, passed as pt_order_no.
     */
    private static MovieOrderDetailsActivity details(String orderNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieOrderDetailsActivity.class);
        intent.putExtra("pt_order_no", orderNo);
        return Robolectric.buildActivity(MovieOrderDetailsActivity.class, intent).setup().get();
    }
}
