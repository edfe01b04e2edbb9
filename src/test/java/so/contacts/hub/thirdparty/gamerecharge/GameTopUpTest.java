/*
 * Covers the game tab of GameRechargeActivity. One test reaches the screen through the services
 * grid and checks its two pager tabs. The other opens it straight on the game tab, with a
 * logged-in user who holds a voucher, and places an order. The tab loads its game type, game,
 * region and denomination asynchronously, so each check waits on the view's text before reading
 * it. The order goes through PaymentViewGroup, whose last result carries the order number used to
 * look the order up in OrderMessageManager; after the payment the tab reloads, and the test waits
 * for that reload before reopening the game type dialog.
 */
package so.contacts.hub.thirdparty.gamerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.ui.PaymentResult;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeActivity;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment;
import so.contacts.hub.widget.CommonDialog;

/**
 * The game tab of the top-up screen: game type, game, region and denomination from the top-up
 * server, the denomination the user's game voucher needs, and an order the user does not pay.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTopUpTest {

    @Test
    public void gameTopUpOpensFromTheServicesGridOnTheGameTab() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        Intent opened = TopUp.tapService("Game top-up");
        assertEquals(GameRechargeActivity.class.getName(), opened.getComponent().getClassName());

        GameRechargeActivity activity = Robolectric.buildActivity(GameRechargeActivity.class, opened).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.yp_indicator_pager);
        LinearLayout tabs = (LinearLayout) activity.findViewById(R.id.yp_indicator_tabs);
        // The pager starts on item 0 and the first tab label is the game tab, so the grid's
        // service opens on games.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Game top-up", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("QQ top-up", ((TextView) tabs.getChildAt(1)).getText().toString());
        View game = TopUp.fragment(activity, GameRechargeFragment.class).getView();
        // The game fragment's view being the pager's first child ties tab 0 to
        // GameRechargeFragment.
        assertEquals(game, pager.getChildAt(0));
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_goods_select_text), "Dragon Voyage");
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_game_type), "Online games");

        // Clicking the second tab label moves the pager and renames the screen title after the QQ
        // tab.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("QQ top-up", ((TextView) activity.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void gameCurrencyIsOrderedWithTheVoucherTheDenominationQualifiesFor() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TopUp.login("pt-game-topup");
        // takeVoucher gets the same token login saved, so the voucher is taken for the user the
        // top-up screen sees.
        TopUp.takeVoucher("pt-game-topup", 111);
        // The tests open the game tab with 1 and the QQ tab with 0.
        GameRechargeActivity activity = TopUp.open(1);
        final View game = TopUp.fragment(activity, GameRechargeFragment.class).getView();

        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_game_type), "Online games");
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_goods_select_text), "Dragon Voyage");
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_denomination_text), "500 gems");
        // The price hint view shows the region, North, which also ends up in the order's charge
        // type and game_region.
        assertEquals("North", ((TextView) game.findViewById(R.id.game_recharge_price_hint_text)).getText().toString());
        assertEquals("Take 4 off a game top-up of 40 or more",
                ((TextView) game.findViewById(R.id.game_recharge_voucher_text)).getText().toString());
        String shown = TestSupport.shownText(game);
        // 500 gems cost ¥47.50, which reaches the voucher's 40, so 4 comes off and ¥43.50 is the
        // amount to pay.
        assertTrue(shown, shown.contains("¥47.50") && shown.contains("¥43.50"));

        ((EditText) game.findViewById(R.id.game_recharge_account_input_text)).setText("dragon_fan");
        // No payment is confirmed beforehand, so the payment ends unpaid and the order waits for
        // the buyer.
        game.findViewById(R.id.payment_hub_pay_action_layout).performClick();
        TestSupport.waitFor("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PaymentViewGroup.getLastResult() != null;
            }
        });
        PaymentResult result = PaymentViewGroup.getLastResult();
        assertEquals(PaymentResult.STATE_UNPAID, result.getState());
        // The charge type joins game type, game and region, each followed by a space, so it ends
        // in a space.
        assertEquals("Online games Dragon Voyage North ", result.getExtras().get("charge_type"));
        PTOrderBean order = OrderMessageManager.getInstance().getOrderByOrderNo(result.getExtras().get("order_no"));
        // Order prices are in cents: ¥43.50 is 4350.
        assertEquals(4350, order.getPrice());
        assertEquals(22, order.getProduct_type());
        assertEquals(PTOrderStatus.WAIT_BUYER_PAY.getStatusInt(), order.getStatus_code());
        // The order's expand JSON carries charge_num 5.0 for the 500 gems and game_region North.
        assertTrue(order.getExpand(), order.getExpand().contains("\"charge_num\":\"5.0\"")
                && order.getExpand().contains("\"game_region\":\"North\""));

        // Paying with a voucher reloads the tab; its game types are listed once.
        TestSupport.waitFor("the reload", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return game.findViewById(R.id.payment_hub_pay_action_layout).isClickable();
            }
        });
        TestSupport.waitFor("the reloaded denomination", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) game.findViewById(R.id.game_recharge_denomination_text)).getText().length() > 0;
            }
        });
        game.findViewById(R.id.game_recharge_game_type_layout).performClick();
        CommonDialog types = (CommonDialog) ShadowDialog.getLatestDialog();
        // Two types mean the reload did not add its game types to those already listed.
        assertEquals(2, types.getListView().getAdapter().getCount());
    }
}
