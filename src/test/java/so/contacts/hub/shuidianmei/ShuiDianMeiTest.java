package so.contacts.hub.shuidianmei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.open.ui.ServiceIntroduceActivityTest;

/**
 * Utility bills from the home grid: the account's bill is looked up, an order is made for it and
 * its bill opens, where it is paid (only when the user confirms in the channel) or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ShuiDianMeiTest {

    @Before
    public void loggedIn() {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        PTUser user = new PTUser();
        // The bill service needs only a token; no phone account is set up here.
        user.pt_token = "pt-bill-test";
        AccountManager2.getInstance().saveUser(user);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static ShuiDianMeiActivity openService() throws Exception {
        Intent intent = ServiceIntroduceActivityTest.tapService("Utility bills");
        assertEquals(ShuiDianMeiActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ShuiDianMeiActivity.class, intent).setup().get();
    }

    /** Types the account, waits for its bill and commits it; returns the bill screen opened. */
    private static ShuiDianMeiDetailActivity orderBill(String account, String due) throws Exception {
        // Typing the account starts the lookup, and the commit button is enabled only once a bill
        // is found, so the test waits on that.
        final ShuiDianMeiActivity service = openService();
        ((EditText) service.findViewById(R.id.weg_account_edit)).setText(account);
        TestSupport.waitFor("the bill", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.findViewById(R.id.weg_commit_btn).isEnabled();
            }
        });
        assertEquals("Due: ¥" + due, text(service, R.id.weg_fee_amount));
        assertEquals("City Water Company", text(service, R.id.weg_fee_company));
        service.findViewById(R.id.weg_commit_btn).performClick();
        TestSupport.waitFor("the order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peekNextStartedActivity leaves the intent queued, so it is taken below only once
                // the head of the queue is the bill screen.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                        && ShuiDianMeiDetailActivity.class.getName().equals(shadowOf(
                                RuntimeEnvironment.getApplication()).peekNextStartedActivity()
                                .getComponent().getClassName());
            }
        });
        Intent bill = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ShuiDianMeiDetailActivity.class, bill).setup().get();
    }

    private static void waitForStatus(final Activity bill, final String status) throws Exception {
        // Polls the status text, which changes only after the order refresh completes.
        TestSupport.waitFor("the state " + status, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return status.equals(text(bill, R.id.tv_status));
            }
        });
    }

    @Test
    public void billIsPaidOnlyWhenTheUserConfirms() throws Exception {
        ShuiDianMeiDetailActivity bill = orderBill("0102003004", "125.50");
        assertEquals("To pay", text(bill, R.id.tv_status));
        assertEquals("¥125.50", text(bill, R.id.tv_sum));
        assertEquals("City Water Company", text(bill, R.id.tv_unit));
        assertEquals("0102003004", text(bill, R.id.tv_number));
        // shownText gathers every visible string, so this checks the bill shows its kind and
        // company on one line.
        assertTrue(TestSupport.shownText(bill.getWindow().getDecorView()).contains("Water City Water Company"));
        // The order number is kept to look up the stored order once it is paid.
        String orderNo = text(bill, R.id.tv_order_no);

        // The first payment is not confirmed by the channel, so the dialog closes and the bill
        // stays "To pay".
        bill.findViewById(R.id.ll_pay).performClick();
        TestSupport.waitFor("the unpaid payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        waitForStatus(bill, "To pay");

        PayChannel.confirmNextPayment();
        bill.findViewById(R.id.ll_pay).performClick();
        // After a confirmed payment both the pay and cancel rows are hidden.
        waitForStatus(bill, "Paid");
        assertEquals(View.GONE, bill.findViewById(R.id.ll_pay).getVisibility());
        assertEquals(View.GONE, bill.findViewById(R.id.ll_cancel).getVisibility());
        assertEquals("City Water Company", text(bill, R.id.tv_unit));
        // Prices are stored in cents: ¥125.50 becomes 12550.
        assertEquals(12550, OrderMessageManager.getInstance().getOrderByOrderNo(orderNo).getPrice());
    }

    @Test
    public void cancelledBillCanNoLongerBePaid() throws Exception {
        ShuiDianMeiDetailActivity bill = orderBill("0102003004", "125.50");
        bill.findViewById(R.id.ll_cancel).performClick();
        // Cancelling goes through the confirm dialog. Afterwards the pay row is hidden, so a
        // cancelled bill cannot be paid.
        bill.cancelDialog.findViewById(R.id.dialog_ok).performClick();
        waitForStatus(bill, "Cancelled");
        assertEquals(View.GONE, bill.findViewById(R.id.ll_pay).getVisibility());
    }

    @Test
    public void failedRefreshClosesTheProgress() throws Exception {
        ShuiDianMeiDetailActivity bill = orderBill("0102003004", "125.50");
        // Logging out makes the refresh after cancelling fail; the test only requires that the
        // progress dialog closes afterwards.
        AccountManager2.getInstance().logout();
        bill.findViewById(R.id.ll_cancel).performClick();
        bill.cancelDialog.findViewById(R.id.dialog_ok).performClick();
        TestSupport.waitFor("the progress to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void unknownAccountIsPointedOut() throws Exception {
        final ShuiDianMeiActivity service = openService();
        ((EditText) service.findViewById(R.id.weg_account_edit)).setText("0102009999");
        // An account with no bill shows the tip and keeps commit disabled.
        TestSupport.waitFor("the tip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return service.findViewById(R.id.weg_tip_text).isShown();
            }
        });
        assertEquals("No bill for this account number, check it", text(service, R.id.weg_tip_text));
        assertFalse(service.findViewById(R.id.weg_commit_btn).isEnabled());
        ((EditText) service.findViewById(R.id.weg_account_edit)).setText("01020");
        // Changing the text to a shorter number hides the tip at once.
        assertFalse(service.findViewById(R.id.weg_tip_text).isShown());
    }

    @Test
    public void billIsChargedToTheCent() throws Exception {
        ShuiDianMeiDetailActivity bill = orderBill("0102003005", "1.05");
        assertEquals("¥1.05", text(bill, R.id.tv_sum));
        String orderNo = text(bill, R.id.tv_order_no);
        PayChannel.confirmNextPayment();
        bill.findViewById(R.id.ll_pay).performClick();
        waitForStatus(bill, "Paid");
        // ¥1.05 must be stored as exactly 105 cents, not 104, and the shown sum stays ¥1.05 after
        // paying.
        assertEquals(105, OrderMessageManager.getInstance().getOrderByOrderNo(orderNo).getPrice());
        assertEquals("¥1.05", text(bill, R.id.tv_sum));
    }
}
