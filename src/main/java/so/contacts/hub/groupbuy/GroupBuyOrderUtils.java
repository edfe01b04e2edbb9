/*
 * Turns an order's expand string into a list of GroupBuyOrderDetail with Gson and takes the
 * order's kind from the first entry. getOrderDetails never returns null, so its result can go
 * straight into getOrderType.
 */
package so.contacts.hub.groupbuy;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import so.contacts.hub.core.Config;
import so.contacts.hub.groupbuy.bean.GroupBuyOrderDetail;
import so.contacts.hub.msgcenter.bean.PTOrderBean;

/**
 * Reads a group-buy order's deals from its expand JSON (an array of GroupBuyOrderDetail).
 */
public class GroupBuyOrderUtils {

    /** The order's deals; empty when the expand holds none or is no such array. */
    public static ArrayList<GroupBuyOrderDetail> getOrderDetails(PTOrderBean order) {
        ArrayList<GroupBuyOrderDetail> details = null;
        try {
            // Gson returns null for a null or empty expand and throws JsonSyntaxException for text
            // that is not an array of these objects, such as a single JSON object; both cases end
            // as an empty list below.
            details = Config.mGson.fromJson(order.getExpand(),
                    new TypeToken<ArrayList<GroupBuyOrderDetail>>() {}.getType());
        } catch (JsonSyntaxException e) {
            details = null;
        }
        return details == null ? new ArrayList<GroupBuyOrderDetail>() : details;
    }

    /** The kind of the order: that of its first deal, 0 without deals. */
    public static int getOrderType(ArrayList<GroupBuyOrderDetail> details) {
        // For details of kinds [3, 2] this gives 3; a null or empty list gives 0.
        return details == null || details.isEmpty() ? 0 : details.get(0).o_type;
    }
}
