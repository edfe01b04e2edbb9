/*
 * Pays a QQ coin top-up end to end on the QQ tab of GameRechargeActivity. A logged-in user takes a
 * QQ voucher, and the tab then loads the QQ product and amount and picks that voucher for it. The
 * submit tap pays through PaymentViewGroup. PayChannel.confirmNextPayment before the tap lets the
 * payment end as paid. The extras of the payment result then give the voucher id, QQ number,
 * amount and order number, and the order number finds the order in OrderMessageManager.
 */
package so.contacts.hub.thirdparty.gamerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.paychannel.PayChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.ui.PaymentResult;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeActivity;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment2;
import so.contacts.hub.yellow.data.Voucher.VoucherScope;

/**
 * The QQ tab of the top-up screen: the QQ products from the top-up server, the amount the user's
 * QQ voucher needs picked for it, and an order paid through the payment view.
 */
@RunWith(RobolectricTestRunner.class)
public class QqTopUpTest {

    @Test
    public void qqCoinsArePaidWithTheVoucherTheAmountQualifiesFor() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TopUp.login("pt-qq-topup");
        TopUp.takeVoucher("pt-qq-topup", 110);
        GameRechargeActivity activity = TopUp.open(0);
        // The title comes from the intent's title extra, so it reads "Game top-up" even on the QQ
        // tab.
        assertEquals("Game top-up", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        View qq = TopUp.fragment(activity, GameRechargeFragment2.class).getView();

        TopUp.waitForText((TextView) qq.findViewById(R.id.gamerecharge_product_text), "QQ coins");
        TopUp.waitForText((TextView) qq.findViewById(R.id.gamerecharge_price_text), "20 Q coins");
        assertEquals("Take 1 off a QQ coin top-up of 10 or more",
                ((TextView) qq.findViewById(R.id.gamerecharge_coupon_text)).getText().toString());
        String shown = TestSupport.shownText(qq);
        // 20 Q coins cost ¥19.00, which reaches the voucher's 10, so 1 comes off to ¥18.00.
        assertTrue(shown, shown.contains("¥19.00") && shown.contains("¥18.00"));

        ((EditText) qq.findViewById(R.id.qq_number_text)).setText("10001234");
        PayChannel.confirmNextPayment();
        qq.findViewById(R.id.gamerecharge_submit_layout).performClick();
        TestSupport.waitFor("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PaymentViewGroup.getLastResult() != null;
            }
        });
        PaymentResult result = PaymentViewGroup.getLastResult();
        assertEquals(PaymentResult.STATE_PAID, result.getState());
        // The voucher the payment used is looked up as the default QQ voucher in the database, and
        // coupon_ids must name its id alone.
        long voucherId = Config.getDatabaseHelper().getVoucherDao()
                .queryDefaultVoucher(VoucherScope.QQ, 1, 1, 1).id;
        assertEquals(String.valueOf(voucherId), result.getExtras().get("coupon_ids"));
        assertEquals("10001234", result.getExtras().get("charge_account"));
        assertEquals("20 Q coins", result.getExtras().get("charge_pervalue"));
        PTOrderBean order = OrderMessageManager.getInstance().getOrderByOrderNo(result.getExtras().get("order_no"));
        // ¥18.00 in cents, and the order is already paid rather than waiting for the buyer.
        assertEquals(1800, order.getPrice());
        assertEquals(18, order.getProduct_type());
        assertEquals(PTOrderStatus.TRADE_SUCCESS.getStatusInt(), order.getStatus_code());
        // charge_num holds the coin count, 20.
        assertTrue(order.getExpand(), order.getExpand().contains("\"charge_num\":\"20.0\""));
    }
}
