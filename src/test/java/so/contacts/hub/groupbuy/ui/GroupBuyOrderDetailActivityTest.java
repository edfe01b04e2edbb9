/*
 * Tests GroupBuyOrderDetailActivity. The order is stored with OrderMessageManager and opened
 * through the handler the manager returns for it, as the message center does. open builds the
 * order from JSON with product_type 13 and an o_type inside the expand string, so each test varies
 * only the order number and that type. The tests then read the header, the dial intent and the
 * action rows the type produces.
 */
package so.contacts.hub.groupbuy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.core.Config;
import so.contacts.hub.groupbuy.GroupBuyOrderItem;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.ui.web.YellowPageH5Activity;

/**
 * A stored group-buy order, opened from the message center's group-buy business, shows its
 * state, price and merchant, and the action rows of its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyOrderDetailActivityTest {

    /** Stores the order and opens it as the message center does; returns the detail screen. */
    private GroupBuyOrderDetailActivity open(String orderNo, int type) {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // expand is itself a JSON string holding an array, hence the doubled escapes. price 9800
        // is shown as ¥98.00, so prices are stored in hundredths, and status_code 3 is shown as
        // Paid.
        PTOrderBean order = Config.mGson.fromJson("{\"order_no\":\"" + orderNo + "\",\"product_type\":13,"
                + "\"price\":9800,\"status_code\":3,\"cp_name\":\"Red Pot (Sanlitun)\",\"cp_number\":\"010-64170004\","
                + "\"expand\":\"[{\\\"o_date\\\":\\\"2025-03-01 18:30\\\",\\\"o_type\\\":" + type + "}]\"}",
                PTOrderBean.class);
        // The order is saved before opening, and the first test later reads its view status back
        // from the store.
        OrderMessageManager.getInstance().saveOrder(order);
        // The GroupBuyOrderItem instance is created before getOrderHandler, which looks up the
        // order's business.
        GroupBuyOrderItem.getInstance(RuntimeEnvironment.getApplication());
        // A bare Activity serves as the screen the handler starts the detail from.
        Activity center = Robolectric.buildActivity(Activity.class).setup().get();
        OrderMessageManager.getInstance().getOrderHandler(order).click(order, center);
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(GroupBuyOrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(GroupBuyOrderDetailActivity.class, opened).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowTitle(LinearLayout rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void groupOrderShowsItsDetailsAndRows() throws Exception {
        // The rules url asserted below follows this value: its last path segment orders becomes
        // rules.
        Config.groupOrderUrl = "http://biz.service.example/groupon/orders";
        // Type 3 gives the group-order rows.
        GroupBuyOrderDetailActivity detail = open("G2025030100001", 3);
        assertEquals("Paid", text(detail, R.id.text_order_status));
        assertEquals("¥98.00", text(detail, R.id.text_order_price));
        assertEquals("G2025030100001", text(detail, R.id.text_order_number));
        assertEquals("2025-03-01 18:30", text(detail, R.id.text_order_time));
        assertEquals("Red Pot (Sanlitun)", text(detail, R.id.text_cp_name));
        String header = TestSupport.shownText(detail.findViewById(R.id.header_container));
        assertTrue(header, header.contains("Red Pot (Sanlitun)") && header.contains("Paid"));
        // Opening the detail sets the stored order's view status to 1.
        assertEquals(1, OrderMessageManager.getInstance().getOrderByOrderNo("G2025030100001").getView_status());

        // Tapping the merchant number starts a dial intent with the number after tel:.
        detail.findViewById(R.id.text_cp_number).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64170004", dial.getDataString());

        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.button_container);
        // Each order type shows exactly two action rows.
        assertEquals(2, rows.getChildCount());
        assertEquals("Group order", rowTitle(rows, 0));
        assertEquals("How group orders work", rowTitle(rows, 1));
        // The second row opens the rules page in YellowPageH5Activity with its title and url
        // extras.
        rows.getChildAt(1).performClick();
        Intent rules = shadowOf(detail).getNextStartedActivity();
        assertEquals(YellowPageH5Activity.class.getName(), rules.getComponent().getClassName());
        assertEquals("Group order rules", rules.getStringExtra("title"));
        assertEquals("http://biz.service.example/groupon/rules", rules.getStringExtra("url"));
    }

    @Test
    public void singleDealOrderOffersPaymentRows() throws Exception {
        // Type 2 gives the payment rows.
        GroupBuyOrderDetailActivity detail = open("G2025030100002", 2);
        LinearLayout rows = (LinearLayout) detail.findViewById(R.id.button_container);
        assertEquals(2, rows.getChildCount());
        assertEquals("Orders to pay", rowTitle(rows, 0));
        assertEquals("My orders", rowTitle(rows, 1));
        rows.getChildAt(0).performClick();
        Intent unpaid = shadowOf(detail).getNextStartedActivity();
        assertEquals("Unpaid orders", unpaid.getStringExtra("title"));
        // This url does not follow Config.groupOrderUrl.
        assertEquals("http://m.nuomi.com/webapp/user/unpay?type=1", unpaid.getStringExtra("url"));
    }
}
