/*
 * On create, reads the order number and loads that order. If the order is still unseen
 * (view_status 0), it saves the order as seen (1).
 */
package so.contacts.hub.smartscene;

import android.os.Bundle;

import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.remind.BaseRemindActivity;

/**
 * Base of the order-detail screens the message center opens: the order number from the intent
 * ("order_no") and the stored order it names, which counts as seen once its screen opens.
 * ptOrderBean keeps the view_status the order had when the screen opened.
 */
public class BaseDetailAcitvity extends BaseRemindActivity {

    protected String order_no;
    protected PTOrderBean ptOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            order_no = getIntent().getStringExtra("order_no");
        }
        ptOrderBean = OrderMessageManager.getInstance().getOrderByOrderNo(order_no);
        if (ptOrderBean != null && ptOrderBean.getView_status() == 0) {
            // A second lookup is changed and saved, so the instance in ptOrderBean is never
            // modified here. An order already at 1 is not saved again.
            PTOrderBean seen = OrderMessageManager.getInstance().getOrderByOrderNo(order_no);
            seen.setView_status(1);
            OrderMessageManager.getInstance().saveOrder(seen);
        }
    }
}
