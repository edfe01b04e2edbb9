/*
 * Drives a comm ticket order through the real screens. The schedule's ticket list opens the order
 * form, the form pays and stores the order, and the stored order opens the details screen, whose
 * buttons reopen the form or cancel. The screens are linked only by intents read through
 * shadowOf(...).getNextStartedActivity() and by the order number from the last payment result,
 * which later steps look up in OrderMessageManager.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import so.contacts.hub.core.PTUser;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.thirdparty.cinema.core.CommticketPayOrder;

/**
 * A cinema's comm ticket from its schedule: the order for a number of tickets, its payment, and
 * the unpaid order's details with its provider, which pay it again or cancel it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommTicketTest {

    @Test
    public void commTicketIsOrderedAndCancelled() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        PTUser user = new PTUser();
        user.pt_token = "pt-comm-ticket-test";
        // The order below is placed under this saved user's token.
        AccountManager2.getInstance().saveUser(user);
        Intent scheduleIntent = new Intent(RuntimeEnvironment.getApplication(), OpenPlayListActivity.class);
        scheduleIntent.putExtra("cinema_id", 1L);
        scheduleIntent.putExtra("movieid", 101L);
        scheduleIntent.putExtra("cinema_name", "Star Cinema");
        OpenPlayListActivity schedule = Robolectric.buildActivity(OpenPlayListActivity.class, scheduleIntent)
                .setup().get();
        final ListView tickets = (ListView) schedule.findViewById(R.id.ticket_list);
        // The ticket list fills asynchronously after setup, so the click waits until it holds its
        // single ticket.
        TestSupport.waitFor("the comm tickets", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tickets.getAdapter().getCount() == 1;
            }
        });
        // Clicking the only ticket should start the order form, carrying that ticket's cpparam.
        tickets.performItemClick(null, 0, 0);
        Intent orderIntent = shadowOf(schedule).getNextStartedActivity();
        assertEquals(CommticketCreateOrderActivity.class.getName(), orderIntent.getComponent().getClassName());
        assertEquals("ticket-501", orderIntent.getStringExtra("cpparam"));

        CommticketCreateOrderActivity form = Robolectric.buildActivity(CommticketCreateOrderActivity.class, orderIntent)
                .setup().get();
        assertEquals("2D ticket, any showing", ((TextView) form.findViewById(R.id.test_ticket_name)).getText().toString());
        // The form starts at two tickets: 78 is 2 × 39, and one more ticket makes 3 × 39 = 117.
        assertEquals("Total: ¥78", ((TextView) form.findViewById(R.id.amount)).getText().toString());
        form.findViewById(R.id.quantity_plus).performClick();
        assertEquals("Total: ¥117", ((TextView) form.findViewById(R.id.amount)).getText().toString());
        ((EditText) form.findViewById(R.id.entry_mobile)).setText("13812345678");
        // Clearing the last result first means the wait below ends only on this submit's payment,
        // not on an earlier one.
        PaymentViewGroup.setLastResult(null);
        form.findViewById(R.id.btnSubmit).performClick();
        TestSupport.waitFor("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PaymentViewGroup.getLastResult() != null;
            }
        });
        String orderNo = PaymentViewGroup.getLastResult().getExtras().get("order_no");
        PTOrderBean stored = OrderMessageManager.getInstance().getOrderByOrderNo(orderNo);
        assertEquals(PTOrderStatus.WAIT_BUYER_PAY.getStatusInt(), stored.getStatus_code());
        // The stored price is in cents, so the shown 117 becomes 11700.
        assertEquals(11700, stored.getPrice());
        // Once the order is submitted, the form locks the mobile field.
        assertFalse(form.findViewById(R.id.entry_mobile).isEnabled());

        Intent detailsIntent = new Intent(RuntimeEnvironment.getApplication(), CommticketOrderDetailsActivity.class);
        detailsIntent.putExtra("pt_order_no", orderNo);
        final CommticketOrderDetailsActivity details = Robolectric.buildActivity(CommticketOrderDetailsActivity.class,
                detailsIntent).setup().get();
        assertEquals("Comm ticket order", ((TextView) details.findViewById(R.id.cinema_tv)).getText().toString());
        assertEquals("Awaiting payment", ((TextView) details.findViewById(R.id.order_valid)).getText().toString());
        // The mobile is masked the same way as CinemaUtils.maskMiddle in CinemaRulesTest.
        assertEquals("138****5678", ((TextView) details.findViewById(R.id.tv_mobile)).getText().toString());
        assertEquals("TicketHub", ((TextView) details.findViewById(R.id.test_cp_name)).getText().toString());
        assertEquals("01065550000", ((TextView) details.findViewById(R.id.test_cp_number)).getText().toString());
        // While the order is unpaid, the action row holding pay-again and cancel is shown.
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_action_container).getVisibility());

        details.findViewById(R.id.reordervBtn).performClick();
        Intent again = shadowOf(details).getNextStartedActivity();
        // Paying again hands the form the stored order itself, as a serializable extra with the
        // same order number.
        assertEquals(orderNo, ((CommticketPayOrder) again.getSerializableExtra("comm_ticket_order")).getOrder_no());
        CommticketCreateOrderActivity reopened = Robolectric.buildActivity(CommticketCreateOrderActivity.class, again)
                .setup().get();
        // The reopened form keeps the order's quantity of 3 and does not let it change.
        assertFalse(reopened.findViewById(R.id.quantity_text).isEnabled());
        assertEquals("3", ((TextView) reopened.findViewById(R.id.quantity_text)).getText().toString());

        details.findViewById(R.id.cancelOrder).performClick();
        // Cancelling is asynchronous. The details screen finishes once it is done, and only then
        // is the toast checked.
        TestSupport.waitFor("the cancel", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return details.isFinishing();
            }
        });
        assertEquals("The order is cancelled.", ShadowToast.getTextOfLatestToast());
    }
}
