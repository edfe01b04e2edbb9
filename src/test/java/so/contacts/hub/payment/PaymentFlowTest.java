/*
 * Runs PaymentViewGroup.startPayment end to end with two channels and a logged-in user. The view
 * asks the pay server for an order built from a GetOrderParam, hands the order to the chosen
 * channel and reports once through PaymentCallback. Feedback stores that report, and its await
 * polls for it. PayChannel.confirmNextPayment decides whether the channel's user pays, and a pay
 * string set on the selected channel's params skips the server order. Each test checks the
 * reported state and extras, ContactsApp.paySucceeded and the order kept by OrderMessageManager.
 */
package so.contacts.hub.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.paychannel.PayChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.core.Product;
import so.contacts.hub.msgcenter.OrderMessageCallback;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.payment.channel.PaymentChannel;
import so.contacts.hub.payment.ui.PaymentResult;

/**
 * A payment through the payment view: the pay server's order, then the channel, whose user pays
 * only when the test says so.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

    private Activity activity;
    private PaymentViewGroup payment;
    private final Feedback feedback = new Feedback();

    @Before
    public void setUp() {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        PTUser user = new PTUser();
        // The saved user with a pt_token is the logged-in user the order requests are made for.
        user.pt_token = "pt-payment-test";
        AccountManager2.getInstance().saveUser(user);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<PaymentChannel> channels = new ArrayList<PaymentChannel>();
        // The channel from createDefault comes first; without setDefaultPayType the payment goes
        // through it, and the first test expects that to be ALIPAY.
        channels.add(PaymentChannel.createDefault(activity));
        channels.add(PaymentChannel.create(activity, PaymentChannel.WEIXIN));
        payment = new PaymentViewGroup(activity, channels);
        // Feedback is the only callback, so every test reads its result from there.
        payment.setPaymentCallback(feedback);
    }

    private GetOrderParam movieOrder(int amount) {
        GetOrderParam param = new GetOrderParam();
        param.setProductType(Product.cinema.getProductType());
        param.setProductId(Product.cinema.getProductId());
        param.setAmount(amount);
        // The voucher id comes back as the coupon_ids extra ("101") and the pay extra as
        // movie_name, as the first test checks.
        param.setVoucherId(101L);
        param.putPayExtra("movie_name", "The Long Night x2");
        return param;
    }

    @Test
    public void anOrderTheUserDoesNotPayStaysUnpaid() throws Exception {
        payment.startPayment(movieOrder(7000));
        // Without confirmNextPayment the channel's user does not pay, so the order exists but
        // stays unpaid with no error.
        feedback.await();

        assertEquals(PaymentChannel.ALIPAY, feedback.payType);
        assertEquals(PaymentResult.STATE_UNPAID, feedback.state);
        assertNull(feedback.error);
        assertEquals("true", feedback.extras.get("isOrderSuccess"));
        assertEquals("101", feedback.extras.get("coupon_ids"));
        assertEquals("The Long Night x2", feedback.extras.get("movie_name"));
        assertFalse(ContactsApp.paySucceeded);
        // The order number from the extras finds the locally kept order, whose price is the 7000
        // passed as the amount and whose status is waiting for payment.
        PTOrderBean order = OrderMessageManager.getInstance().getOrderByOrderNo(feedback.extras.get("order_no"));
        assertEquals(PTOrderStatus.WAIT_BUYER_PAY.getStatusInt(), order.getStatus_code());
        assertEquals(7000, order.getPrice());
    }

    @Test
    public void anOrderTheUserPaysIsPaidHereAndOnThePayServer() throws Exception {
        payment.setDefaultPayType(PaymentChannel.WEIXIN);
        // Only the next payment is confirmed, so this must be called before startPayment.
        PayChannel.confirmNextPayment();
        payment.startPayment(movieOrder(3550));
        feedback.await();

        assertEquals(PaymentChannel.WEIXIN, feedback.payType);
        assertEquals(PaymentResult.STATE_PAID, feedback.state);
        assertTrue(ContactsApp.paySucceeded);
        String orderNo = feedback.extras.get("order_no");
        assertEquals(PTOrderStatus.TRADE_SUCCESS.getStatusInt(),
                OrderMessageManager.getInstance().getOrderByOrderNo(orderNo).getStatus_code());
        // getLastResult holds the same result statically; the last test passes it to
        // PaymentResultActivity.
        assertEquals(PaymentResult.STATE_PAID, PaymentViewGroup.getLastResult().getState());

        final Refresh refresh = new Refresh();
        // Reloading the orders from the network shows that the pay server, and not only the local
        // copy, holds the order as TRADE_SUCCESS.
        OrderMessageManager.getInstance().refreshOrders(refresh);
        TestSupport.waitFor("the order list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refresh.done;
            }
        });
        assertTrue(refresh.fromNetwork);
        assertEquals(PTOrderStatus.TRADE_SUCCESS.getStatusInt(),
                OrderMessageManager.getInstance().getOrderByOrderNo(orderNo).getStatus_code());
    }

    @Test
    public void anOrderThePayServerRefusesIsNotPaid() throws Exception {
        // The pay server refuses an amount of 0: no order number or coupon ids are reported, and
        // the error message carries the code 1001.
        payment.startPayment(movieOrder(0));
        feedback.await();

        assertEquals(PaymentResult.STATE_UNPAID, feedback.state);
        assertNotNull(feedback.error);
        assertTrue(feedback.error.getMessage().contains("1001"));
        assertEquals("false", feedback.extras.get("isOrderSuccess"));
        assertNull(feedback.extras.get("order_no"));
        assertNull(feedback.extras.get("coupon_ids"));
        assertFalse(ContactsApp.paySucceeded);
    }

    @Test
    public void aPayStringTheServicePreparedGoesStraightToTheChannel() throws Exception {
        // A pay string already set on the selected channel goes to the channel without a server
        // order, hence isOrderSuccess is false; the order number comes from the out_trade_no param
        // put on the next line.
        payment.getCurrentSelectPay().params.setPayString("out_trade_no=T100&total_fee=12.50");
        payment.getCurrentSelectPay().params.put("out_trade_no", "T100");
        PayChannel.confirmNextPayment();
        payment.startPayment(new GetOrderParam());
        feedback.await();
        assertEquals(PaymentResult.STATE_PAID, feedback.state);
        assertEquals("T100", feedback.extras.get("order_no"));
        assertEquals("false", feedback.extras.get("isOrderSuccess"));

        Intent intent = new Intent(activity, PaymentResultActivity.class);
        intent.putExtra("result", PaymentViewGroup.getLastResult());
        Activity result = Robolectric.buildActivity(PaymentResultActivity.class, intent).setup().get();
        assertEquals("Payment succeeded",
                ((TextView) result.findViewById(R.id.payment_result_state)).getText().toString());

        // Reset so that await waits for this second payment's report instead of returning at once
        // on the first.
        feedback.heard = false;
        payment.getCurrentSelectPay().params.setPayString("out_trade_no=T101");
        // This time nothing confirms the payment, and the result is unpaid with an error.
        payment.startPayment(new GetOrderParam());
        feedback.await();
        assertEquals(PaymentResult.STATE_UNPAID, feedback.state);
        assertNotNull(feedback.error);
    }

    static class Feedback implements PaymentCallback {
        boolean heard;
        int payType;
        Throwable error;
        int state;
        Map<String, String> extras;

        @Override
        public void onPaymentFeedback(int payType, Throwable error, int state, Map<String, String> extras) {
            // await polls heard, so the other fields are read only after this callback has set
            // them.
            heard = true;
            this.payType = payType;
            this.error = error;
            this.state = state;
            this.extras = extras;
        }

        void await() throws Exception {
            TestSupport.waitFor("the payment's end", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return heard;
                }
            });
        }
    }

    static class Refresh implements OrderMessageCallback {
        boolean done;
        boolean fromNetwork;

        @Override
        public void refreshSuccess(boolean isNetWorkRefresh) {
            done = true;
            fromNetwork = isNetWorkRefresh;
        }

        @Override
        public void refreshFailure(String msg) {
            // A failed refresh raises an AssertionError, so it does not just leave done false.
            throw new AssertionError(msg);
        }
    }
}
