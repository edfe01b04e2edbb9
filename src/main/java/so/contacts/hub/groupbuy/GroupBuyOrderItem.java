/*
 * Singleton message-center item for group-buy orders. The constructor fills the base class's logo,
 * title and product type and adds itself to OrderMessageManager, so the only registration happens
 * on the first getInstance. parseOrderBean maps a status code to a label from a string array, and
 * getNotifyView reuses it for the status line. getEnable and setEnable keep a show flag in the
 * message_center preferences, and click opens the detail screen for the order number.
 */
package so.contacts.hub.groupbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.core.Product;
import so.contacts.hub.groupbuy.ui.GroupBuyOrderDetailActivity;
import so.contacts.hub.msgcenter.MessageCenterItem;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderItemBean;

/**
 * Message-center business of group-buy orders: it shows an order's state and opens the order's
 * detail screen. getInstance registers it with OrderMessageManager.
 */
public class GroupBuyOrderItem extends MessageCenterItem {

    private static GroupBuyOrderItem instance;

    private GroupBuyOrderItem(Context context) {
        super(context);
        logoId = R.drawable.ic_groupbuy_fun_see;
        title = R.string.group_buy;
        productType = Product.group_buy.getProductType();
        // Registering from the constructor means later getInstance calls return the same item and
        // add nothing.
        OrderMessageManager.getInstance().addItem(this);
    }

    public static synchronized GroupBuyOrderItem getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // hold an Activity alive.
            instance = new GroupBuyOrderItem(context.getApplicationContext());
        }
        return instance;
    }

    /** The state's name by the order's status_code; unknown codes read as the first name. */
    @Override
    public PTOrderItemBean parseOrderBean(PTOrderBean order) {
        String[] names = context.getResources().getStringArray(R.array.group_buy_order_status);
        int code = order.getStatus_code();
        PTOrderItemBean item = new PTOrderItemBean();
        // With five names, code 3 reads names[3], while 0, -1 and 7 all read names[0].
        item.status = names[code > 0 && code < names.length ? code : 0];
        return item;
    }

    @Override
    public boolean getEnable() {
        // A missing key defaults to true, so the item shows until it is turned off.
        return preferences().getBoolean("can_group_buy_show", true);
    }

    @Override
    public void setEnable(boolean enable) {
        // commit writes on the calling thread before returning; the same file and key are read by
        // getEnable.
        preferences().edit().putBoolean("can_group_buy_show", enable).commit();
    }

    private SharedPreferences preferences() {
        return ContactsApp.getInstance().getSharedPreferences("message_center", Context.MODE_PRIVATE);
    }

    @Override
    public void click(PTOrderBean order, Activity activity) {
        Intent intent = new Intent(activity, GroupBuyOrderDetailActivity.class);
        // The extra key order_no must match what the detail screen reads.
        intent.putExtra("order_no", order.getOrder_no());
        activity.startActivity(intent);
    }

    @Override
    public View getConfigView(Activity activity) {
        // null here means this item offers no settings view.
        return null;
    }

    /** The merchant and the order's state. */
    @Override
    public View getNotifyView(PTOrderBean order, View convertView) {
        if (convertView == null) {
            // Inflated only when there is no view to recycle; a recycled view is assumed to come
            // from this same layout, since its ids are looked up without a check.
            convertView = View.inflate(context, R.layout.group_buy_order_notify, null);
        }
        ((TextView) convertView.findViewById(R.id.group_buy_notify_title)).setText(order.getCp_name());
        ((TextView) convertView.findViewById(R.id.group_buy_notify_status)).setText(parseOrderBean(order).status);
        return convertView;
    }

    /** Group-buy messages only wait in the message center; they raise no notification. */
    @Override
    public void handleBusiness(PTMessageBean message) {
    }

    @Override
    public boolean isOrderExpire(PTOrderBean order) {
        // Group-buy orders are never treated as expired here.
        return false;
    }
}
