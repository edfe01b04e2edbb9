/*
 * Two message-center businesses for cinema orders, movie tickets and comm tickets, told apart by
 * the product type stored at construction. register creates both once, on the application context,
 * and each adds itself to OrderMessageManager from its constructor. For each order, describe reads
 * the expand JSON as a comm-ticket or movie order, copies the order's status code into it and
 * returns the name and status text. parseOrderBean and getNotifyView show that text, and click
 * opens the matching detail screen with the order number.
 */
package so.contacts.hub.thirdparty.cinema.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParseException;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.Product;
import so.contacts.hub.msgcenter.MessageCenterItem;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderItemBean;
import so.contacts.hub.thirdparty.cinema.ui.CommticketOrderDetailsActivity;
import so.contacts.hub.thirdparty.cinema.ui.MovieOrderDetailsActivity;

/**
 * Message-center businesses of cinema orders, one for movie tickets and one for comm tickets: they
 * show what an order is for and its state, and open its detail screen. register adds both to
 * OrderMessageManager.
 */
public class CinemaOrderItem extends MessageCenterItem {

    /**
     * Both are set together by register and held for the app's run; ticketItem being non-null
     * means both exist.
     */
    private static CinemaOrderItem ticketItem;
    private static CinemaOrderItem commticketItem;

    private CinemaOrderItem(Context context, Product product, int title) {
        super(context);
        this.title = title;
        productType = product.getProductType();
        OrderMessageManager.getInstance().addItem(this);
    }

    /**
     * Being synchronized and checked on ticketItem, repeated or concurrent calls register each
     * business only once. The application context is stored, so the static fields keep no activity
     * alive.
     */
    public static synchronized void register(Context context) {
        if (ticketItem == null) {
            ticketItem = new CinemaOrderItem(context.getApplicationContext(), Product.cinema,
                    R.string.movie_ticket_text);
            commticketItem = new CinemaOrderItem(context.getApplicationContext(), Product.cinema_commticket,
                    R.string.comm_order_details);
        }
    }

    private boolean isCommticket() {
        // Any product type other than the comm ticket's is treated as a movie order.
        return productType == Product.cinema_commticket.getProductType();
    }

    /**
     * What the order is for (the movie or the comm ticket) and its state; null when its expand is
     * not such an order.
     */
    private String[] describe(PTOrderBean order) {
        try {
            if (isCommticket()) {
                // Gson returns null for a null or empty expand, which is handled below; malformed
                // JSON throws and ends in the catch.
                CommticketPayOrder ticket = Config.mGson.fromJson(order.getExpand(), CommticketPayOrder.class);
                if (ticket == null) {
                    return null;
                }
                // The order's status code is copied in before showStatus is asked, so the text is
                // built with the message center's code.
                ticket.setPt_status(order.getStatus_code());
                return new String[] {ticket.getTicket_name(), ticket.showStatus()};
            }
            DetailMovieOrder movie = Config.mGson.fromJson(order.getExpand(), DetailMovieOrder.class);
            if (movie == null) {
                return null;
            }
            movie.setPt_status(order.getStatus_code());
            return new String[] {movie.getMovie_name(), movie.showStatus()};
        } catch (JsonParseException e) {
            // JsonParseException covers Gson's syntax errors, so a malformed expand gives null
            // instead of propagating.
            return null;
        }
    }

    @Override
    public PTOrderItemBean parseOrderBean(PTOrderBean order) {
        String[] description = describe(order);
        PTOrderItemBean item = new PTOrderItemBean();
        // When the expand cannot be read, the status is empty rather than null.
        item.status = description == null ? "" : description[1];
        return item;
    }

    @Override
    public boolean getEnable() {
        return true;
    }

    /** Cinema orders have no reminder to turn off. */
    @Override
    public void setEnable(boolean enable) {
    }

    @Override
    public void click(PTOrderBean order, Activity activity) {
        // Both detail screens are given the order number under pt_order_no.
        Intent intent = new Intent(activity, isCommticket() ? CommticketOrderDetailsActivity.class
                : MovieOrderDetailsActivity.class);
        intent.putExtra("pt_order_no", order.getOrder_no());
        activity.startActivity(intent);
    }

    @Override
    public View getConfigView(Activity activity) {
        return null;
    }

    @Override
    public View getNotifyView(PTOrderBean order, View convertView) {
        if (convertView == null) {
            // Inflated with the application context stored by register.
            convertView = View.inflate(context, R.layout.cinema_order_notify, null);
        }
        // Without a readable expand, the title falls back to the order's provider name and the
        // status is empty. Both are set on every call, since convertView may be reused.
        String[] description = describe(order);
        ((TextView) convertView.findViewById(R.id.cinema_notify_title)).setText(
                description == null ? order.getCp_name() : description[0]);
        ((TextView) convertView.findViewById(R.id.cinema_notify_status)).setText(
                description == null ? "" : description[1]);
        return convertView;
    }

    /** Cinema messages only wait in the message center; they raise no notification. */
    @Override
    public void handleBusiness(PTMessageBean message) {
    }

    @Override
    public boolean isOrderExpire(PTOrderBean order) {
        // Cinema orders are never treated as expired.
        return false;
    }
}
