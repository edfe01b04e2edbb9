/*
 * Builds the order request's fields once, in the constructor, from the current account, the
 * amounts and the service's order serialized with the shared Gson. getParams hands out the live
 * map, so a caller's later changes go into the request.
 */
package so.contacts.hub.net;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;

/**
 * The request that creates (orderNo null) or renews an order on the pay server
 * (http://pay.app.example/pay/order): the user's token, the amount in cents, the product and the
 * service's own order as JSON ("expand"). The server answers the order number in "data".
 */
public class NormalOrderRequestData {

    private final Map<String, String> params = new HashMap<String, String>();

    public NormalOrderRequestData(String orderNo, int amount, int productId, int productType,
            Object order, Class<?> orderType) {
        PTUser user = AccountManager2.getInstance().getCurrentUser();
        // When logged out, no token field is sent at all rather than an empty one.
        if (user != null) {
            params.put("pt_token", user.pt_token);
        }
        if (orderNo != null) {
            params.put("order_no", orderNo);
        }
        params.put("amount", String.valueOf(amount));
        params.put("product_id", String.valueOf(productId));
        params.put("product_type", String.valueOf(productType));
        // orderType steers Gson's serialization, so the order is written as that declared type.
        if (order != null) {
            params.put("expand", Config.mGson.toJson(order, orderType));
        }
    }

    public Map<String, String> getParams() {
        return params;
    }
}
