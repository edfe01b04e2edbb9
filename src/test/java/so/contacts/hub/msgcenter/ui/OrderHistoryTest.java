/*
 * Runs the my page's order list end to end. A logged-in user makes two orders, a comm ticket left
 * unpaid and a paid game top-up, then logs out. Opening My orders while logged out starts the
 * login screen beside the list, and saving the user completes the login. The list then shows both
 * orders and opens each order's detail; after another user logs in it is empty. The second test
 * checks the rule beneath that: a stored order survives a login with the same token and is dropped
 * on a login with another.
 */
package so.contacts.hub.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.paychannel.PayChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.service.PlugService;
import so.contacts.hub.thirdparty.cinema.ui.CommticketCreateOrderActivity;
import so.contacts.hub.thirdparty.cinema.ui.CommticketOrderDetailsActivity;
import so.contacts.hub.thirdparty.cinema.ui.OpenPlayListActivity;
import so.contacts.hub.thirdparty.gamerecharge.TopUp;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeFragment2;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeOrderDetailActivity;
import so.contacts.hub.ui.yellowpage.YellowPageLoginActivity;

/**
 * The my page's orders: a logged-out user logs in first, then the orders made in the app are read
 * from the pay server, each drawn and opened by its business.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    @Test
    public void ordersMadeInTheAppAreListedAndOpenTheirDetails() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // The user is logged in before ordering, so the orders belong to this token.
        PTUser user = user("pt-order-history");
        AccountManager2.getInstance().saveUser(user);
        Activity home = TestSupport.launch();
        // The home starts PlugService. Building and creating it from that intent runs its set-up,
        // which is finished once Config.groupOrderUrl is set.
        Robolectric.buildService(PlugService.class, shadowOf(home).getNextStartedService()).create();
        TestSupport.waitFor("the service's set-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Config.groupOrderUrl != null;
            }
        });
        String ticketNo = orderCommTicket();
        String topUpNo = payQqTopUp();
        // Logging out here means My orders must go through the login.
        AccountManager2.getInstance().logout();

        home.findViewById(R.id.dratavia_main_tab_my).performClick();
        // Idling the main looper runs the UI work the tab switch posted.
        ShadowLooper.idleMainLooper();
        OrderHistoryActivity history = openLoggingIn(home, user);
        final ListView list = (ListView) history.findViewById(R.id.order_list);
        TestSupport.waitFor("the orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // The empty view is hidden once orders are listed.
        assertEquals(View.GONE, history.findViewById(R.id.order_empty).getVisibility());
        // The top-up is listed at position 0 and the ticket at 1.
        View topUp = list.getAdapter().getView(0, null, list);
        assertEquals("QQ coins", text(topUp, R.id.gamerecharge_notify_title));
        assertEquals("Topped up", text(topUp, R.id.gamerecharge_notify_status));
        View ticket = list.getAdapter().getView(1, null, list);
        assertEquals("2D ticket, any showing", text(ticket, R.id.cinema_notify_title));
        assertEquals("Awaiting payment", text(ticket, R.id.cinema_notify_status));

        // Each order opens its own business's detail screen, with the order number under that
        // screen's own extra name.
        list.performItemClick(topUp, 0, 0);
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals(GameRechargeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(topUpNo, detail.getStringExtra("order_no"));
        list.performItemClick(ticket, 1, 1);
        detail = shadowOf(history).getNextStartedActivity();
        assertEquals(CommticketOrderDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ticketNo, detail.getStringExtra("pt_order_no"));

        home.findViewById(R.id.my_logout_btn).performClick();
        // Logout goes through a confirm dialog, and its OK button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestSupport.waitFor("the logout", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AccountManager2.getInstance().isLoggedIn();
            }
        });
        // A different token now logs in, and its list ends up empty.
        final OrderHistoryActivity secondHistory = openLoggingIn(home, user("pt-order-history-second"));
        TestSupport.waitFor("the second user's empty orders", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return secondHistory.findViewById(R.id.order_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, ((ListView) secondHistory.findViewById(R.id.order_list)).getAdapter().getCount());
    }

    @Test
    public void anotherUsersLoginEmptiesTheStoredOrdersAndTheSameUsersLoginKeepsThem() {
        AccountManager2.getInstance().saveUser(user("pt-first"));
        PTOrderBean order = new PTOrderBean();
        order.setOrder_no("first-order");
        OrderMessageManager.getInstance().saveOrder(order);
        // Saving the same token again keeps the stored order.
        AccountManager2.getInstance().saveUser(user("pt-first"));
        assertNotNull(OrderMessageManager.getInstance().getOrderByOrderNo("first-order"));
        // Saving a different token empties the stored orders.
        AccountManager2.getInstance().saveUser(user("pt-second"));
        assertNull(OrderMessageManager.getInstance().getOrderByOrderNo("first-order"));
    }

    /**
     * Only the token is set; these tests compare users by it.
     */
    private static PTUser user(String token) {
        PTUser user = new PTUser();
        user.pt_token = token;
        return user;
    }

    /** My orders opened from the my tab while logged out, and the user logged in from its login. */
    private static OrderHistoryActivity openLoggingIn(Activity home, PTUser user) {
        // Runs posted UI work first, so the my page is ready for the click.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.menu_myorder).performClick();
        Intent opened = next(OrderHistoryActivity.class);
        // The list is built before the user is saved, so it must pick up a login that happens
        // while it is open.
        OrderHistoryActivity history = Robolectric.buildActivity(OrderHistoryActivity.class, opened).setup().get();
        next(YellowPageLoginActivity.class);
        AccountManager2.getInstance().saveUser(user);
        return history;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes started activities off the application's queue until one names the screen, dropping
     * those before it. If the queue runs out, next is null and the assertion fails, comparing the
     * expected name with null.
     */
    private static Intent next(Class<?> screen) {
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !screen.getName().equals(next.getComponent().getClassName()));
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    /** A comm ticket ordered from Star Cinema's schedule and left unpaid. */
    private static String orderCommTicket() throws Exception {
        // The schedule needs the cinema, movie and cinema name extras.
        Intent scheduleIntent = new Intent(RuntimeEnvironment.getApplication(), OpenPlayListActivity.class);
        scheduleIntent.putExtra("cinema_id", 1L);
        scheduleIntent.putExtra("movieid", 101L);
        scheduleIntent.putExtra("cinema_name", "Star Cinema");
        OpenPlayListActivity schedule = Robolectric.buildActivity(OpenPlayListActivity.class, scheduleIntent)
                .setup().get();
        final ListView tickets = (ListView) schedule.findViewById(R.id.ticket_list);
        TestSupport.waitFor("the comm tickets", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tickets.getAdapter().getCount() == 1;
            }
        });
        // One comm ticket is listed, and tapping it opens the order form.
        tickets.performItemClick(null, 0, 0);
        CommticketCreateOrderActivity form = Robolectric.buildActivity(CommticketCreateOrderActivity.class,
                shadowOf(schedule).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.entry_mobile)).setText("13812345678");
        return pay(form.findViewById(R.id.btnSubmit));
    }

    /** QQ coins topped up and paid. */
    private static String payQqTopUp() throws Exception {
        // The top-up screen's QQ fragment supplies the view whose fields are filled.
        View qq = TopUp.fragment(TopUp.open(0), GameRechargeFragment2.class).getView();
        final TextView price = (TextView) qq.findViewById(R.id.gamerecharge_price_text);
        // The price fills in asynchronously, so the form is submitted only after it appears.
        TestSupport.waitFor("the QQ price", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return price.getText().length() > 0;
            }
        });
        ((EditText) qq.findViewById(R.id.qq_number_text)).setText("10001234");
        // Called only on this path before paying; the ticket path skips it, and its order is
        // listed as awaiting payment.
        PayChannel.confirmNextPayment();
        return pay(qq.findViewById(R.id.gamerecharge_submit_layout));
    }

    private static String pay(View submit) throws Exception {
        // The last result is cleared first, so the wait cannot end on an earlier payment's result.
        PaymentViewGroup.setLastResult(null);
        submit.performClick();
        TestSupport.waitFor("the payment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PaymentViewGroup.getLastResult() != null;
            }
        });
        // The order number is read from the payment result's extras.
        return PaymentViewGroup.getLastResult().getExtras().get("order_no");
    }
}
