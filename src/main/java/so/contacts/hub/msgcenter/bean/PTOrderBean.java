/*
 * Holds one order as the pay server sends it and as OrderDao stores it, with the whole object kept
 * as Gson JSON. order_no is the store's key, and product_type picks the business that draws and
 * opens the order. m_time sorts the list, and view_status is the field the app carries over across
 * refreshes. Fields without setters come from parsed JSON.
 */
package so.contacts.hub.msgcenter.bean;

/**
 * One order of the user as the pay server and the local order store keep it. Prices are in
 * cents; expand is the service's own order as JSON; view_status is 0 until the user has seen the
 * order.
 */
public class PTOrderBean {

    private String order_no;
    private int product_type;
    private int price;
    private long favo_price;
    private String coupon_ids;
    /**
     * The pay server's state number; PTOrderStatus.getStatusBeen maps it to a state and returns
     * null for numbers it does not know.
     */
    private int status_code;
    private int payment_type;
    private long cp_id;
    private String cp_name;
    private String cp_number;
    private String cp_note;
    private String expand;
    /**
     * OrderDao copies this into its m_time column to sort the order list, newest first.
     */
    private long m_time;
    /**
     * Set from the server's JSON, then overwritten by saveServerOrders with the stored value;
     * MessageCenterItem.isReaded treats any non-zero value as seen.
     */
    private int view_status;
    private int entry;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getFavo_price() {
        return favo_price;
    }

    public String getCoupon_ids() {
        return coupon_ids;
    }

    public void setCoupon_ids(String coupon_ids) {
        this.coupon_ids = coupon_ids;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public int getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(int payment_type) {
        this.payment_type = payment_type;
    }

    public long getCp_id() {
        return cp_id;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public String getCp_number() {
        return cp_number;
    }

    public void setCp_number(String cp_number) {
        this.cp_number = cp_number;
    }

    public String getCp_note() {
        return cp_note;
    }

    public String getExpand() {
        return expand;
    }

    public void setExpand(String expand) {
        this.expand = expand;
    }

    public long getM_time() {
        return m_time;
    }

    public void setM_time(long m_time) {
        this.m_time = m_time;
    }

    public int getView_status() {
        return view_status;
    }

    public void setView_status(int view_status) {
        this.view_status = view_status;
    }

    public int getEntry() {
        return entry;
    }
}
