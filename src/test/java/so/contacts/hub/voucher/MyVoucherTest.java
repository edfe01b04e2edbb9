package so.contacts.hub.voucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;
import so.contacts.hub.thirdparty.gamerecharge.ui.GameRechargeActivity;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * The "my" page's vouchers row lists the vouchers the user took; a QQ-coin voucher's detail
 * spends it on the QQ tab of game top-up.
 */
@RunWith(RobolectricTestRunner.class)
public class MyVoucherTest {

    @Test
    public void myPageVoucherIsUsedOnTheQqTopUp() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        PTUser user = new PTUser();
        user.pt_token = "pt-my-voucher";
        // The saved user's pt_token is the one the take below sends, so the coupon/mine answer for
        // this user holds what it takes.
        AccountManager2.getInstance().saveUser(user);
        SimpleRequestData take = new SimpleRequestData();
        take.setParam("voucher_id", "116");
        take.setParam("pt_token", user.pt_token);
        PTHTTP.getInstance().get("https://api.vouchercenter.example/coupon/take", take);

        Activity home = TestSupport.launch();
        // Consumes whatever the launch started, so the next getNextStartedActivity call returns
        // the voucher page's intent.
        shadowOf(home).getNextStartedActivity();
        final MyGridView grid = TestSupport.header((HeaderViewListAdapter) ((CustomListView) home
                .findViewById(R.id.yp_services_list)).getAdapter(), MyGridView.class);
        // Lets the services grid load before the tab switch.
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        home.findViewById(R.id.dratavia_main_tab_my).performClick();
        home.findViewById(R.id.menu_my_voucher).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DiscountVoucherActivity.class.getName(), opened.getComponent().getClassName());

        Activity mine = Robolectric.buildActivity(DiscountVoucherActivity.class, opened).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.list_view);
        TestSupport.waitFor("the vouchers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one row is expected: the single voucher taken above, as coupon/mine
                // returns it.
                return list.getAdapter().getCount() == 1;
            }
        });
        // Opens the detail of row 0, the only voucher; its started intent is read on the next
        // line.
        list.performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(DiscountVoucherDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        String shown = TestSupport.shownText(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Take 1 off a QQ coin top-up of 10 or more"));

        detail.findViewById(R.id.btn_action).performClick();
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertEquals(GameRechargeActivity.class.getName(), use.getComponent().getClassName());
        Activity topUp = Robolectric.buildActivity(GameRechargeActivity.class, use).setup().get();
        // Index 1 of the indicator pager is the QQ tab the voucher sends the user to.
        assertEquals(1, ((ViewPager) topUp.findViewById(R.id.yp_indicator_pager)).getCurrentItem());
        assertEquals("QQ top-up", ((TextView) topUp.findViewById(R.id.title)).getText().toString());
    }
}
