/*
 * Pays a game top-up through the grid's game tab, then refreshes OrderMessageManager's orders so
 * that GameRechargeOrderDetailActivity can show the paid order by its number. Each step waits on
 * something set asynchronously: the default denomination text, the last payment result, and the
 * refresh callback's flag. Last, an unknown order number makes the details screen finish while it
 * is being created.
 */
package so.contacts.hub.thirdparty.gamerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.paychannel.PayChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.msgcenter.OrderMessageCallback;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeActivity;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeOrderDetailActivity;

/**
 * A top-up order paid on the game tab opened from the services grid, as the pay server's order
 * list gives it back, opened by its order number: what was topped up, for which account, its
 * state and price, and the provider's name and number to call.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRechargeOrderDetailActivityTest {

    @Test
    public void topUpOrderShowsItsDetailsAndDialsItsProvider() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TopUp.login("pt-order-detail");
        GameRechargeActivity activity = Robolectric.buildActivity(GameRechargeActivity.class,
                TopUp.tapService("Game top-up")).setup().get();
        View game = TopUp.fragment(activity, GameRechargeFragment.class).getView();
        // Pay is clicked only after the default denomination has loaded.
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_denomination_text), "100 gems");
        ((EditText) game.findViewById(R.id.game_recharge_account_input_text)).setText("dragon_fan");
        // The result is cleared so the wait ends on this payment, and confirmed so the top-up
        // order is paid.
        PaymentViewGroup.setLastResult(null);
        PayChannel.confirmNextPayment();
        game.findViewById(R.id.payment_hub_pay_action_layout).performClick();
        TestSupport.waitFor("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PaymentViewGroup.getLastResult() != null;
            }
        });
        String orderNo = PaymentViewGroup.getLastResult().getExtras().get("order_no");

        // A one-element array lets the anonymous callback set a flag that the wait below can poll.
        final boolean[] refreshed = new boolean[1];
        OrderMessageManager.getInstance().refreshOrders(new OrderMessageCallback() {
            @Override
            public void refreshSuccess(boolean isNetWorkRefresh) {
                refreshed[0] = true;
            }

            @Override
            public void refreshFailure(String msg) {
                // A failed refresh is turned into an assertion error carrying its message.
                throw new AssertionError(msg);
            }
        });
        TestSupport.waitFor("the orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refreshed[0];
            }
        });

        // The details screen is opened only after the refresh has finished, and it is given
        // nothing but the order number.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameRechargeOrderDetailActivity.class);
        intent.putExtra("order_no", orderNo);
        Activity detail = Robolectric.buildActivity(GameRechargeOrderDetailActivity.class, intent).setup().get();
        assertEquals("Top-up order", text(detail, R.id.title));
        assertEquals("Topped up", text(detail, R.id.game_recharge_order_status_txt));
        assertEquals("¥9.50", text(detail, R.id.game_recharge_totle_txt));
        assertEquals(orderNo, text(detail, R.id.game_recharge_order_id_txt));
        // Only today's date is checked, as a prefix of the shown order time.
        assertTrue(text(detail, R.id.game_recharge_order_time_txt).startsWith(
                new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertEquals("Game currency", text(detail, R.id.game_recharge_order_person_txt));
        assertEquals("dragon_fan", text(detail, R.id.game_recharge_order_qq_txt));
        assertEquals("Sample Game Card Service", text(detail, R.id.game_recharge_order_goods_txt));
        assertEquals("Dragon Voyage", text(detail, R.id.gamerecharge_notify_title));

        // Tapping the provider line starts an ACTION_DIAL intent, which opens the dialer with the
        // number rather than placing the call.
        detail.findViewById(R.id.game_recharge_order_client_txt).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-3002", dial.getDataString());

        // putExtra replaces the order number on the same intent.
        intent.putExtra("order_no", "G-unknown");
        // Only create() runs, so finishing on an unknown order number must already happen during
        // onCreate.
        assertTrue(Robolectric.buildActivity(GameRechargeOrderDetailActivity.class, intent).create().get().isFinishing());
    }

    /**
     * Reads a TextView's text by its id, for the many assertions above.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
