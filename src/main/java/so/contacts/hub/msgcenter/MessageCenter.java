/*
 * Saves each incoming message and hands it on. saveMessage takes the order numbers out of the
 * message and stores the message with them through MessageDao. It then calls handleBusiness on
 * every registered OrderMessageManager item whose product type matches. Reading goes the other
 * way: stored messages are fetched by either order number. The singleton and its DAO are both
 * created on first use.
 */
package so.contacts.hub.msgcenter;

import android.text.TextUtils;

import java.util.List;

import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.bean.OrderNumber;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.thirdparty.cinema.core.OrderNumberParser;

/**
 * The message center's messages: each is stored with the order it is about and handed to the
 * business of its product type, which may notify the user.
 */
public class MessageCenter {

    private static MessageCenter instance;

    private MessageDao messageDao;

    public static synchronized MessageCenter getInstance() {
        if (instance == null) {
            instance = new MessageCenter();
        }
        return instance;
    }

    /**
     * The DAO is built on first use, so getInstance does not touch the database; synchronized so
     * two threads cannot open two DAOs.
     */
    private synchronized MessageDao dao() {
        if (messageDao == null) {
            messageDao = new MessageDao(Config.getDatabaseHelper());
        }
        return messageDao;
    }

    public void saveMessage(PTMessageBean message) {
        OrderNumber number = null;
        // Without expand_param the message is stored with both order columns null, so no later
        // order lookup will find it.
        if (!TextUtils.isEmpty(message.getExpand_param())) {
            number = OrderNumberParser.getOrderNumber(message);
        }
        dao().saveMessage(message, number == null ? null : number.getPt_order_no(),
                number == null ? null : number.getOrder_no());
        // Businesses are called after the insert, so one that queries this order's messages
        // already sees the new one. getItems returns a copy, so an item registered during the loop
        // does not disturb it.
        for (MessageCenterItem item : OrderMessageManager.getInstance().getItems()) {
            if (item.getProductType() == message.getProductType()) {
                item.handleBusiness(message);
            }
        }
    }

    /**
     * The messages about the order, the newest first; null when there are none.
     */
    public List<PTMessageBean> getMessagesByOrderNo(String orderNo) {
        List<PTMessageBean> messages = dao().queryMessages(orderNo);
        // An empty result becomes null, so callers test for null, not isEmpty.
        return messages.isEmpty() ? null : messages;
    }
}
