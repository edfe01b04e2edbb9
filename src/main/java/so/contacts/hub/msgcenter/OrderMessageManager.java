/*
 * Central place for the user's orders and the businesses that own them. Businesses register with
 * addItem, one per product type. Orders live in OrderDao, created on first use, and getOrders
 * returns only those a registered business owns. refreshOrders posts the user's pt_token to the
 * pay server, and OrderListResponse passes the answer back to saveServerOrders, which keeps each
 * stored order's seen state before replacing it. Item access is synchronized on the singleton; the
 * store calls are not.
 */
package so.contacts.hub.msgcenter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.net.PTHTTP;
import so.contacts.hub.net.SimpleRequestData;

/**
 * The user's orders: the local store, refreshed from the pay server, and the message-center
 * businesses (items) that own the orders by product type.
 */
public class OrderMessageManager {

    static final String ORDER_LIST_URL = "http://pay.app.example/pay/order/list";

    private static OrderMessageManager instance;

    /**
     * Guarded by this object's lock; getItems hands out a copy so callers can iterate while others
     * register.
     */
    private final List<MessageCenterItem> items = new ArrayList<MessageCenterItem>();
    private OrderDao orderDao;

    public static synchronized OrderMessageManager getInstance() {
        if (instance == null) {
            instance = new OrderMessageManager();
        }
        return instance;
    }

    private synchronized OrderDao dao() {
        if (orderDao == null) {
            orderDao = new OrderDao(Config.getDatabaseHelper());
        }
        return orderDao;
    }

    /**
     * Registers a business; a second one of the same product type replaces the first.
     */
    public synchronized void addItem(MessageCenterItem item) {
        // The scan keeps one item per product type, and a replacement takes the old item's place
        // in the order.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getProductType() == item.getProductType()) {
                items.set(i, item);
                return;
            }
        }
        items.add(item);
    }

    /**
     * The registered businesses, in the order they registered; the list is the caller's.
     */
    public synchronized List<MessageCenterItem> getItems() {
        return new ArrayList<MessageCenterItem>(items);
    }

    /**
     * The business that owns the order, or null when none of its product type is registered.
     */
    public synchronized MessageCenterItem getOrderHandler(PTOrderBean order) {
        for (MessageCenterItem item : items) {
            // The first match is the only one, because addItem never stores two items of one type.
            if (item.getProductType() == order.getProduct_type()) {
                return item;
            }
        }
        return null;
    }

    public PTOrderBean getOrderByOrderNo(String orderNo) {
        // A null or empty number returns null without touching the database.
        if (TextUtils.isEmpty(orderNo)) {
            return null;
        }
        return dao().queryOrder(orderNo);
    }

    /**
     * The stored orders that a registered business owns, the newest first.
     */
    public List<PTOrderBean> getOrders() {
        List<PTOrderBean> orders = new ArrayList<PTOrderBean>();
        for (PTOrderBean order : dao().queryOrders()) {
            // Orders of unregistered types stay stored but are left out here, so every order
            // returned has a non-null getOrderHandler, as OrderHistoryActivity and its adapter
            // expect.
            if (getOrderHandler(order) != null) {
                orders.add(order);
            }
        }
        return orders;
    }

    /**
     * Stores the order, replacing a stored one with the same number.
     */
    public void saveOrder(PTOrderBean order) {
        dao().saveOrder(order);
    }

    /**
     * Empties the store when the user changes; the next refreshOrders brings the new user's back.
     */
    public void clearOrders() {
        dao().clearOrders();
    }

    /**
     * Reads the user's orders from the pay server into the store; the callback hears on the main
     * thread. Without a logged-in user it fails at once.
     */
    public void refreshOrders(OrderMessageCallback callback) {
        // In this case the failure callback runs at once on the calling thread, not through the
        // network path.
        if (!AccountManager2.getInstance().isLoggedIn()) {
            callback.refreshFailure("not logged in");
            return;
        }
        SimpleRequestData request = new SimpleRequestData();
        request.setParam("pt_token", AccountManager2.getInstance().getCurrentUser().pt_token);
        // The response object keeps this manager and the callback until the request ends.
        PTHTTP.getInstance().asynPost(ORDER_LIST_URL, request, new OrderListResponse(this, callback));
    }

    /**
     * Stores the orders the server sent; each keeps whether the user has seen it.
     */
    final void saveServerOrders(List<PTOrderBean> orders) {
        for (PTOrderBean order : orders) {
            // The stored copy is read first because saveOrder replaces the whole row; without
            // this, the server's value would overwrite the local seen flag.
            PTOrderBean stored = getOrderByOrderNo(order.getOrder_no());
            if (stored != null) {
                order.setView_status(stored.getView_status());
            }
            // Orders are saved one at a time with no transaction, so if saving stops partway, the
            // earlier orders stay saved.
            saveOrder(order);
        }
    }
}
