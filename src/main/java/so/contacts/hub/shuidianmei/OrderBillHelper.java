/*
 * Rebuilds a WEGHistoryBean from an order and draws the order's message-center row. The static
 * parseBill starts from the bill that commitOrder serialized into the order's expand. It then
 * overwrites the fields the order owns and fills the empty ones from the order. getNotifyView runs
 * parseBill on every bind and labels the row through WegStringHelper.
 */
package so.contacts.hub.shuidianmei;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParseException;

import java.math.BigDecimal;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.shuidianmei.bean.WEGHistoryBean;
import so.contacts.hub.util.DateUtil;

/**
 * Reads utility bills out of orders and shows their header.
 */
class OrderBillHelper {

    /**
     * Holds the application context, so inflating rows never keeps an activity alive.
     */
    private static OrderBillHelper instance;

    private final Context context;

    private OrderBillHelper(Context context) {
        this.context = context;
    }

    static synchronized OrderBillHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OrderBillHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The bill the order is for: the bill fields of its expand, with the number, state and amount
     * (cents to yuan, 12550 gives "125.50") of the order itself, which change after the bill was
     * made; company, channel and time fall back to the order's.
     */
    static WEGHistoryBean parseBill(PTOrderBean order) {
        WEGHistoryBean bill = null;
        // An empty expand, unparsable JSON and the JSON literal null all leave a fresh, empty
        // bean.
        if (!TextUtils.isEmpty(order.getExpand())) {
            try {
                bill = Config.mGson.fromJson(order.getExpand(), WEGHistoryBean.class);
            } catch (JsonParseException e) {
                bill = null;
            }
        }
        if (bill == null) {
            bill = new WEGHistoryBean();
        }
        bill.order_no = order.getOrder_no();
        bill.status_code = order.getStatus_code();
        bill.status_des = statusText(order.getStatus_code());
        // movePointLeft(2) keeps two decimals: 12550 gives "125.50" and 5 gives "0.05".
        // toPlainString never uses exponent notation.
        bill.sale_price = BigDecimal.valueOf(order.getPrice()).movePointLeft(2).toPlainString();
        if (TextUtils.isEmpty(bill.company)) {
            bill.company = order.getCp_name();
        }
        if (TextUtils.isEmpty(bill.pay_type)) {
            bill.pay_type = String.valueOf(order.getPayment_type());
        }
        if (TextUtils.isEmpty(bill.c_time)) {
            bill.c_time = DateUtil.formatDate(order.getM_time(), "yyyy-MM-dd HH:mm");
        }
        return bill;
    }

    private static String statusText(int statusCode) {
        int[] texts = {R.string.weg_status_unpaid, R.string.weg_status_paying,
                R.string.weg_status_paid, R.string.weg_status_failed, R.string.weg_status_cancelled};
        // Codes 1 to 5 index the table at code - 1, so 3 gives texts[2], paid. Zero, negative
        // codes and codes of 6 or more give the other text.
        int text = statusCode < 1 || statusCode > texts.length ? R.string.weg_status_other
                : texts[statusCode - 1];
        // The method is static, so it reads strings through the app context rather than the
        // helper's.
        return ContactsApp.getAppContext().getString(text);
    }

    /**
     * The bill's header: its kind and company, and its state.
     */
    View getNotifyView(PTOrderBean order, View convertView) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shuidianmei_notify_item, null);
        }
        WEGHistoryBean bill = parseBill(order);
        ((TextView) view.findViewById(R.id.weg_notify_title)).setText(
                WegStringHelper.getWegString(context, bill.weg_type) + " " + bill.company);
        ((TextView) view.findViewById(R.id.weg_notify_status)).setText(bill.status_des);
        return view;
    }
}
