/*
 * Message-center entry for bill orders. It is created once through a synchronized getInstance
 * whose constructor adds it to OrderMessageManager, so it is registered exactly once. Both the row
 * and the status come from OrderBillHelper.parseBill, which reads the bill kept in the order's
 * expand. A tap passes the order number to the detail screen under "order_no". Bills are always
 * enabled, never expire and have no settings view.
 */
package so.contacts.hub.shuidianmei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.msgcenter.MessageCenterItem;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderItemBean;

/**
 * Message-center business of utility bills (the product type the bill form orders with, 0):
 * OrderBillHelper draws a bill, and a tap opens its detail screen. getInstance registers it with
 * OrderMessageManager.
 */
public class BillOrderItem extends MessageCenterItem {

    private static BillOrderItem instance;

    private BillOrderItem(Context context) {
        super(context);
        title = R.string.bill_details;
        productType = 0;
        OrderMessageManager.getInstance().addItem(this);
    }

    public static synchronized BillOrderItem getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, so the singleton never holds an activity.
            instance = new BillOrderItem(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public PTOrderItemBean parseOrderBean(PTOrderBean order) {
        PTOrderItemBean item = new PTOrderItemBean();
        // Only the status text is filled; it comes from the order's status code through
        // OrderBillHelper's fixed table.
        item.status = OrderBillHelper.parseBill(order).status_des;
        return item;
    }

    @Override
    public boolean getEnable() {
        return true;
    }

    /** Bills have no reminder to turn off. */
    @Override
    public void setEnable(boolean enable) {
    }

    @Override
    public void click(PTOrderBean order, Activity activity) {
        Intent intent = new Intent(activity, ShuiDianMeiDetailActivity.class);
        intent.putExtra("order_no", order.getOrder_no());
        activity.startActivity(intent);
    }

    @Override
    public View getConfigView(Activity activity) {
        return null;
    }

    @Override
    public View getNotifyView(PTOrderBean order, View convertView) {
        // convertView is reused when given; otherwise the helper inflates a new row.
        return OrderBillHelper.getInstance(context).getNotifyView(order, convertView);
    }

    /** Bill messages only wait in the message center; they raise no notification. */
    @Override
    public void handleBusiness(PTMessageBean message) {
    }

    @Override
    public boolean isOrderExpire(PTOrderBean order) {
        return false;
    }
}
