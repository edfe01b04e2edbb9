/*
 * Gson target for GroupBuyOrderUtils; with no renaming annotations, the field names must match the
 * expand JSON keys exactly.
 */
package so.contacts.hub.groupbuy.bean;

/**
 * One deal of a group-buy order, as the order's expand JSON lists it: when it was ordered and the
 * kind of order (2 a single deal, 3 a deal bought together with others).
 */
public class GroupBuyOrderDetail {

    /**
     * The date is kept as the raw string from the JSON.
     */
    public String o_date;
    public int o_type;
}
