/*
 * Holds one comm ticket from the server's list, read by field name.
 */
package so.contacts.hub.thirdparty.cinema.resp;

/**
 * A comm ticket a cinema sells: a ticket good for any showing until its end time. Prices are in
 * cents: price is the list price, final_price what it sells for. Field names are those of
 * CommticketPayOrder, which an order copies them into.
 */
public class CinemaOrderItem {

    private long ticket_id;
    private String ticket_name;
    private long cp_id;
    private int price;
    private int final_price;
    private long end_time;
    private String remark;
    /**
     * CommticketPayOrder has no cpparam field, so a copy by name drops it;
     * CinemaRequestParams.build takes such a value as cpParam.
     */
    private String cpparam;

    public String getTicket_name() {
        return ticket_name;
    }

    public int getPrice() {
        return price;
    }

    public int getFinal_price() {
        return final_price;
    }

    public String getRemark() {
        return remark;
    }

    public String getCpparam() {
        return cpparam;
    }
}
