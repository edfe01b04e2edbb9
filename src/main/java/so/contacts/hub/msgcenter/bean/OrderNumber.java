/*
 * Gson reads this from a message's expand_param. pt_order_no and order_no become the two order
 * columns that MessageDao stores and searches. The status has no setter and comes from the JSON.
 */
package so.contacts.hub.msgcenter.bean;

/**
 * The order a message is about (a message's expand_param, as JSON): the pay server's order
 * number, the service's own one, and the order's state when the message was sent.
 */
public class OrderNumber {

    private String pt_order_no;
    private String order_no;
    private int pt_order_status;

    public String getPt_order_no() {
        return pt_order_no;
    }

    public void setPt_order_no(String pt_order_no) {
        this.pt_order_no = pt_order_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getPt_order_status() {
        return pt_order_status;
    }
}
