/*
 * Base class for the handler of one product type. Subclasses set productType, logoId and title and
 * supply parsing, display, the reminder switch and click behaviour. OrderMessageManager finds an
 * item by product type, and MessageCenter passes it each new message of that type through
 * handleBusiness. The shared helpers read an order's seen flag, decode the order numbers in a
 * message, and post a notification that uses the product type as both its id and its request code.
 */
package so.contacts.hub.msgcenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonSyntaxException;

import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.bean.OrderNumber;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderItemBean;

/**
 * One business of the message center (movie tickets, traffic offences...): it owns the orders and
 * messages of its product type, shows them, turns its reminders on and off, and notifies.
 */
public abstract class MessageCenterItem {

    /**
     * Used to build the pending intent and to reach the notification service.
     */
    protected final Context context;
    /** The business's logo (drawable) and name (string). */
    protected int logoId;
    protected int title;
    /**
     * Compared with == against PTMessageBean.getProductType and PTOrderBean.getProduct_type. A
     * subclass must set it; left at 0, it would match orders and messages of type 0.
     */
    protected int productType;

    public MessageCenterItem(Context context) {
        this.context = context;
    }

    public int getProductType() {
        return productType;
    }

    public int getLogoId() {
        return logoId;
    }

    public int getTitle() {
        return title;
    }

    public abstract PTOrderItemBean parseOrderBean(PTOrderBean order);

    /** Whether the business's reminders are on. */
    public abstract boolean getEnable();

    public abstract void setEnable(boolean enable);

    /** Opens the order. */
    public abstract void click(PTOrderBean order, Activity activity);

    /** The view that describes the reminder in the settings screen, or null when there is none. */
    public abstract View getConfigView(Activity activity);

    /**
     * OrderHistoryAdapter always passes null as convertView, so an implementation has to build a
     * fresh view.
     */
    public abstract View getNotifyView(PTOrderBean order, View convertView);

    /** A new message of this business arrived. */
    public abstract void handleBusiness(PTMessageBean message);

    public abstract boolean isOrderExpire(PTOrderBean order);

    /**
     * Any view_status other than 0 counts as read, so 1 and -1 both mean read.
     */
    public boolean isReaded(PTOrderBean order) {
        return order.getView_status() != 0;
    }

    /**
     * The order the message is about, or null when it names none.
     */
    public OrderNumber getOrderNumber(PTMessageBean message) {
        // A null or empty expand_param returns before Gson is called, and malformed JSON also
        // gives null instead of an exception, so callers need only a null check.
        if (TextUtils.isEmpty(message.getExpand_param())) {
            return null;
        }
        try {
            return Config.mGson.fromJson(message.getExpand_param(), OrderNumber.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * Shows the notification, with the sound and vibration the user chose; tapping it starts the
     * intent. One notification per business: a new one replaces the last.
     */
    public void sendNotification(Notification notification, Intent intent) {
        // The intent is started from a notification, outside any activity task, so it needs its
        // own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code productType keeps one pending intent per business, and FLAG_UPDATE_CURRENT
        // puts the new intent's extras into it, so a tap always carries the latest intent.
        notification.contentIntent = PendingIntent.getActivity(context, productType, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto cancel removes the notification once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Sound and vibration are ORed into defaults, so defaults already set on the notification
        // stay; both settings read true until set otherwise.
        if (NotifySettings.isSoundEnabled()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (NotifySettings.isVibrateEnabled()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Using productType as the id is what lets a new notification replace the business's last
        // one; two businesses sharing a product type would share a notification too.
        manager.notify(productType, notification);
    }
}
