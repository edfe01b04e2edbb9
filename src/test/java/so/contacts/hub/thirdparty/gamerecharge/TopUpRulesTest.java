/*
 * Tests the rules both top-up tabs apply: which amounts a voucher covers, how the game price
 * follows from the denomination, and what the QQ tab needs before it pays. Each test opens
 * GameRechargeActivity through TopUp, changes an amount through a list dialog with pick, and reads
 * the prices from all text shown in the tab. PaymentViewGroup keeps its last payment result until
 * it is cleared, so a test clears it before each tap it awaits, and awaitPayment then waits for a
 * new result.
 */
package so.contacts.hub.thirdparty.gamerecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.paychannel.PayChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.ui.PaymentResult;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeActivity;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment2;
import so.contacts.hub.widget.CommonDialog;

/**
 * The rules the top-up tabs rest on: a voucher only for amounts that reach its minimum spend,
 * the price worked out from the denomination, and a QQ number to top up.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpRulesTest {

    @Test
    public void voucherIsOnlyForAmountsThatReachItsMinimumSpend() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TopUp.login("pt-rules-voucher");
        TopUp.takeVoucher("pt-rules-voucher", 116);
        GameRechargeActivity activity = TopUp.open(0);
        View qq = TopUp.fragment(activity, GameRechargeFragment2.class).getView();
        // Waiting for the default 20 Q coins makes sure the amounts are loaded before the amount
        // dialog is opened.
        TopUp.waitForText((TextView) qq.findViewById(R.id.gamerecharge_price_text), "20 Q coins");

        qq.findViewById(R.id.gamerecharge_price_layout).performClick();
        // Row 0 of the amount dialog is 10 Q coins.
        pick(0);
        assertEquals("10 Q coins", ((TextView) qq.findViewById(R.id.gamerecharge_price_text)).getText().toString());
        assertEquals("No voucher", ((TextView) qq.findViewById(R.id.gamerecharge_coupon_text)).getText().toString());
        String shown = TestSupport.shownText(qq);
        // 10 Q coins cost ¥9.50, below the voucher's 10, so no voucher is picked and ¥8.50, the
        // price less 1, never shows.
        assertTrue(shown, shown.contains("¥9.50") && !shown.contains("¥8.50"));

        qq.findViewById(R.id.gamerecharge_coupon_text).performClick();
        // Picking row 1 of the voucher dialog for ¥9.50 is refused with a toast and the dialog
        // stays open, so it is closed by hand.
        CommonDialog vouchers = pick(1);
        assertEquals("The amount is below this voucher's minimum spend.", ShadowToast.getTextOfLatestToast());
        assertTrue(vouchers.isShowing());
        vouchers.dismiss();

        qq.findViewById(R.id.gamerecharge_price_layout).performClick();
        // Row 2 costs ¥28.50, which reaches 10, so the voucher is picked on its own and 1 comes
        // off to ¥27.50.
        pick(2);
        assertEquals("Take 1 off a QQ coin top-up of 10 or more",
                ((TextView) qq.findViewById(R.id.gamerecharge_coupon_text)).getText().toString());
        shown = TestSupport.shownText(qq);
        assertTrue(shown, shown.contains("¥28.50") && shown.contains("¥27.50"));
    }

    @Test
    public void priceIsTheDenominationsUnitsAtTheGamesUnitPrice() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        TopUp.login("pt-rules-amount");
        TopUp.takeVoucher("pt-rules-amount", 117);
        GameRechargeActivity activity = TopUp.open(1);
        View game = TopUp.fragment(activity, GameRechargeFragment.class).getView();
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_denomination_text), "500 gems");

        // Blade Legend: 0.98 a point, one point a unit; 50 points reach the voucher's 40.
        game.findViewById(R.id.game_recharge_game_select_layout).performClick();
        // The picker is never built here: the request intent is answered straight away with game
        // index 2, which selects Blade Legend.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("goods_select_index", 2));
        TopUp.waitForText((TextView) game.findViewById(R.id.game_recharge_denomination_text), "50 points");
        String shown = TestSupport.shownText(game);
        // 50 points at 0.98 cost ¥49.00, which reaches 40, so 4 comes off to ¥45.00.
        assertTrue(shown, shown.contains("¥49.00") && shown.contains("¥45.00"));

        game.findViewById(R.id.game_recharge_denomination_layout).performClick();
        // Row 1 of the denomination dialog is 5 points.
        pick(1);
        assertEquals("5 points", ((TextView) game.findViewById(R.id.game_recharge_denomination_text)).getText().toString());
        shown = TestSupport.shownText(game);
        // 5 points cost ¥4.90, below 40, so no voucher applies and ¥0.90, the price less 4, never
        // shows.
        assertTrue(shown, shown.contains("¥4.90") && !shown.contains("¥0.90"));

        ((EditText) game.findViewById(R.id.game_recharge_account_input_text)).setText("blade_player");
        // Clearing the last result first keeps awaitPayment from returning a result left by an
        // earlier payment.
        PaymentViewGroup.setLastResult(null);
        game.findViewById(R.id.payment_hub_pay_action_layout).performClick();
        PaymentResult result = awaitPayment();
        // 490 is ¥4.90 in cents, and no voucher id goes with the payment.
        assertEquals(490, OrderMessageManager.getInstance().getOrderByOrderNo(result.getExtras().get("order_no")).getPrice());
        assertNull(result.getExtras().get("coupon_ids"));
    }

    @Test
    public void qqTopUpNeedsALoginAndAQqNumberWhichItRemembers() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // Logged out, the submit tap starts the login screen instead of paying, and the button
        // stays clickable for a second try.
        Config.logout();
        GameRechargeActivity activity = TopUp.open(0);
        View qq = TopUp.fragment(activity, GameRechargeFragment2.class).getView();
        waitForPrice(qq);
        ((EditText) qq.findViewById(R.id.qq_number_text)).setText("20002000");
        qq.findViewById(R.id.gamerecharge_submit_layout).performClick();
        assertEquals(LoginByCaptureActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(qq.findViewById(R.id.gamerecharge_submit_layout).isClickable());

        TopUp.login("pt-rules-qq");
        activity = TopUp.open(0);
        qq = TopUp.fragment(activity, GameRechargeFragment2.class).getView();
        waitForPrice(qq);
        // The QQ number input starts empty for this user, so the submit shows a toast and starts
        // no payment.
        assertEquals("", ((EditText) qq.findViewById(R.id.qq_number_text)).getText().toString());
        PaymentViewGroup.setLastResult(null);
        qq.findViewById(R.id.gamerecharge_submit_layout).performClick();
        assertEquals("Enter your QQ number.", ShadowToast.getTextOfLatestToast());
        assertNull(PaymentViewGroup.getLastResult());

        ((EditText) qq.findViewById(R.id.qq_number_text)).setText("20002000");
        // The payment is confirmed first, so it ends as paid.
        PayChannel.confirmNextPayment();
        qq.findViewById(R.id.gamerecharge_submit_layout).performClick();
        assertEquals(PaymentResult.STATE_PAID, awaitPayment().getState());

        // The number paid with fills the QQ number input from then on, and is offered under it.
        activity = TopUp.open(0);
        qq = TopUp.fragment(activity, GameRechargeFragment2.class).getView();
        // A newly opened tab fills the input with the number last paid with, without waiting for
        // the amounts to load.
        assertEquals("20002000", ((EditText) qq.findViewById(R.id.qq_number_text)).getText().toString());
        qq.findViewById(R.id.qq_number_text).performClick();
        // Tapping the input opens a popup whose first list offers the remembered number at item 0.
        PopupWindow offered = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView numbers = TestSupport.findAll(offered.getContentView(), ListView.class).get(0);
        assertEquals("20002000", numbers.getAdapter().getItem(0));
    }

    /**
     * Polls until the amount text is non-empty; the tests use it where the default amount itself
     * is not checked.
     */
    private static void waitForPrice(final View qq) throws Exception {
        TestSupport.waitFor("the QQ amounts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) qq.findViewById(R.id.gamerecharge_price_text)).getText().length() > 0;
            }
        });
    }

    /**
     * Taps the row of the list dialog on screen.
     */
    private static CommonDialog pick(int row) {
        // Only the latest dialog is read, so pick must follow the tap that opened the dialog.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The row is passed as both position and id, and the item view is built fresh from the
        // adapter.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return dialog;
    }

    private static PaymentResult awaitPayment() throws Exception {
        // Waits for any result, so a caller must clear the last result before the tap, or an older
        // result is returned at once.
        TestSupport.waitFor("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PaymentViewGroup.getLastResult() != null;
            }
        });
        return PaymentViewGroup.getLastResult();
    }
}
