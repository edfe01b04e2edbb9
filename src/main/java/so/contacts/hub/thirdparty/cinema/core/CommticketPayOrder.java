/*
 * Holds one comm-ticket order and derives two things from it: whether its payment window has
 * passed and which status text to show. isTimeOut feeds showStatus, which swaps an unpaid status
 * for the timed-out text. Both read the clock on each call, so the answer can change over time
 * without any field changing. expand_info is only refreshed by setExpandInfo, so that call must
 * come after ticket_name and quantity hold their final values.
 */
package so.contacts.hub.thirdparty.cinema.core;

import java.io.Serializable;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

/**
 * A comm-ticket order as it travels between the ticket and payment screens and, as JSON, in the
 * order store. Amounts in cents, times in milliseconds: the tickets are good from start_time to
 * end_time; an unpaid order times out at valid_time.
 */
public class CommticketPayOrder implements Serializable {

    /**
     * Fixed, so stored or passed instances keep deserializing while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String order_no;
    private long ticket_id;
    private String ticket_name;
    private String cinema_name;
    private String remark;
    private long cp_id;
    private String cp_name;
    private String cp_note;
    private String cp_number;
    /**
     * price is the list price and final_price what the ticket sells for, both in cents, as in
     * CinemaOrderItem.
     */
    private int price;
    private int final_price;
    private int quantity;
    private int amount;
    private int mark_price;
    private String mobile;
    private String trade_no;
    private long add_time;
    /**
     * CommticketOrderResp names this begintime, so a copy by field name leaves it 0 unless
     * setStart_time is called.
     */
    private long start_time;
    private long end_time;
    private long valid_time;
    private String confirm_code;
    private String offer_order_code;
    private String offer_confirm_code;
    private String coupon_ids;
    private int pt_status;
    /** The order in a line ("ticket x2"), kept with the order in its JSON. */
    private String expand_info;

    /**
     * True when the valid time has passed; an order without one never times out.
     */
    public boolean isTimeOut() {
        // Compared with the device clock: a valid_time one second in the past gives true, and a
        // clock set back can make a timed-out order read as open again.
        return valid_time != 0 && valid_time < System.currentTimeMillis();
    }

    /**
     * The order's state as text: the pay server's status, or timed out for an unpaid order past its
     * valid time.
     */
    public String showStatus() {
        // The status array is indexed by pt_status, with index 0 doubling as the timed-out text.
        String[] states = ContactsApp.getInstance().getResources().getStringArray(R.array.cinema_order_status);
        // Only status 1 is ever replaced: pt_status 1 past valid_time shows states[0], while
        // pt_status 2 past it still shows states[2].
        int state = pt_status == 1 && isTimeOut() ? 0 : pt_status;
        // A negative status or one beyond the array, such as 7 with five strings, gives an empty
        // text instead of an exception.
        return state >= 0 && state < states.length ? states[state] : "";
    }

    public void setExpandInfo() {
        // Not recomputed by setQuantity; a null ticket name reads as "null x2" through string
        // concatenation.
        expand_info = ticket_name + " x" + quantity;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public long getTicket_id() {
        return ticket_id;
    }

    public String getTicket_name() {
        return ticket_name;
    }

    public String getCinema_name() {
        return cinema_name;
    }

    public void setCinema_name(String cinema_name) {
        this.cinema_name = cinema_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getCp_id() {
        return cp_id;
    }

    public void setCp_id(long cp_id) {
        this.cp_id = cp_id;
    }

    public String getCp_name() {
        return cp_name;
    }

    public void setCp_name(String cp_name) {
        this.cp_name = cp_name;
    }

    public String getCp_note() {
        return cp_note;
    }

    public void setCp_note(String cp_note) {
        this.cp_note = cp_note;
    }

    public String getCp_number() {
        return cp_number;
    }

    public void setCp_number(String cp_number) {
        this.cp_number = cp_number;
    }

    public int getPrice() {
        return price;
    }

    public int getFinalPrice() {
        return final_price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMark_price() {
        return mark_price;
    }

    public void setMark_price(int mark_price) {
        this.mark_price = mark_price;
    }

    public String getMobile() {
        return mobile;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public long getAdd_time() {
        return add_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getConfirm_code() {
        return confirm_code;
    }

    public String getOffer_order_code() {
        return offer_order_code;
    }

    public String getOffer_confirm_code() {
        return offer_confirm_code;
    }

    public void setCoupon_ids(String coupon_ids) {
        this.coupon_ids = coupon_ids;
    }

    public int getPt_status() {
        return pt_status;
    }

    public void setPt_status(int pt_status) {
        this.pt_status = pt_status;
    }
}
