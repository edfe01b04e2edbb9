/*
 * Turns a message's expand_param JSON into an OrderNumber, returning null when the JSON is
 * malformed.
 */
package so.contacts.hub.thirdparty.cinema.core;

import com.google.gson.JsonParseException;

import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.bean.OrderNumber;
import so.contacts.hub.msgcenter.bean.PTMessageBean;

/**
 * Reads the order a message is about from its expand_param.
 */
public class OrderNumberParser {

    /**
     * The order, or null when the message names none.
     */
    public static OrderNumber getOrderNumber(PTMessageBean message) {
        try {
            // Malformed text or a value of the wrong type throws JsonSyntaxException, a subclass
            // of JsonParseException, so it lands in the catch.
            return Config.mGson.fromJson(message.getExpand_param(), OrderNumber.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
