/*
 * Wraps an order as a JSON string made once by Gson in create. Only the string is kept, so later
 * changes to the order object do not show.
 */
package so.contacts.hub.http;

import java.io.Serializable;

import so.contacts.hub.core.Config;

/**
 * A service's own order (a movie order, a ticket order...) as it travels with a payment: its
 * JSON, which the pay server and the local order store keep as the order's "expand".
 */
public class OrderEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String json;

    private OrderEntity(String json) {
        this.json = json;
    }

    public static OrderEntity create(Object order, Class<?> type) {
        // type is the type Gson serializes as, so passing a base class leaves a subclass's extra
        // fields out of the JSON.
        return new OrderEntity(Config.mGson.toJson(order, type));
    }

    public String getJson() {
        return json;
    }
}
