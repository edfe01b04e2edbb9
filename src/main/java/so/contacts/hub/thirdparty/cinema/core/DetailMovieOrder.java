/*
 * Holds one movie ticket order and, like CommticketPayOrder, turns it into a timed-out flag and a
 * status text, but its times are strings. isTimeOut parses valid_time on every call and showStatus
 * builds on it, so both depend on the clock at the moment of the call. valid_time must keep the
 * yyyy-MM-dd HH:mm:ss shape; any other shape never times out. Every field of CreateOrderResp.Order
 * has a field of the same name here with a setter, so a created order can be copied in field by
 * field.
 */
package so.contacts.hub.thirdparty.cinema.core;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;

/**
 * A movie ticket order as it travels between the seat, order and payment screens and, as JSON,
 * in the order store: times as "yyyy-MM-dd HH:mm:ss", amounts in cents. The seats are held until
 * valid_time; an unpaid order after it has timed out.
 */
public class DetailMovieOrder implements Serializable {

    /**
     * Fixed, so stored or passed orders keep deserializing while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String order_no;
    private String order_title;
    private long movie_id;
    private long cinema_id;
    private String movie_name;
    private String cinema_name;
    private String movie_photo_url;
    private String trade_no;
    private String mobile;
    /**
     * Kept as text; only isTimeOut turns it into a time, and an unset value means the order never
     * times out.
     */
    private String valid_time;
    private String add_time;
    /**
     * Stored as text as received; nothing here parses it.
     */
    private String play_time;
    private String room_name;
    private String seat;
    private int amount;
    private int quantity;
    private int mark_price;
    private long mp_id;
    private long cp_id;
    private String cp_name;
    private String cp_note;
    private String cp_number;
    private String coupon_ids;
    private int pt_status;

    /**
     * True when the valid time has passed; an order without one never times out.
     */
    public boolean isTimeOut() {
        // Null and unparseable values both answer false, so an order whose hold time is unknown
        // stays open.
        if (valid_time == null) {
            return false;
        }
        try {
            // A new formatter per call means no SimpleDateFormat is shared, which matters because
            // that class is not thread-safe. Locale.US keeps the digits readable whatever the
            // device language, and the text is read in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(valid_time).getTime() < System
                    .currentTimeMillis();
        } catch (ParseException e) {
            // A malformed time, such as one with "/" between the date parts, lands here and counts
            // as not timed out.
            return false;
        }
    }

    /**
     * The order's state as text: the pay server's status, or timed out for an unpaid order past its
     * valid time.
     */
    public String showStatus() {
        String[] states = ContactsApp.getInstance().getResources().getStringArray(R.array.cinema_order_status);
        // Same rule as CommticketPayOrder: only status 1 past valid_time becomes 0, the timed-out
        // text; other statuses show as they are.
        int state = pt_status == 1 && isTimeOut() ? 0 : pt_status;
        // Out-of-range statuses give an empty text rather than an exception.
        return state >= 0 && state < states.length ? states[state] : "";
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrder_title(String order_title) {
        this.order_title = order_title;
    }

    public void setMovie_id(long movie_id) {
        this.movie_id = movie_id;
    }

    public void setCinema_id(long cinema_id) {
        this.cinema_id = cinema_id;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public String getCinema_name() {
        return cinema_name;
    }

    public void setCinema_name(String cinema_name) {
        this.cinema_name = cinema_name;
    }

    public String getMovie_photo_url() {
        return movie_photo_url;
    }

    public void setMovie_photo_url(String movie_photo_url) {
        this.movie_photo_url = movie_photo_url;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getMark_price() {
        return mark_price;
    }

    public void setMark_price(int mark_price) {
        this.mark_price = mark_price;
    }

    public long getMp_id() {
        return mp_id;
    }

    public void setMp_id(long mp_id) {
        this.mp_id = mp_id;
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
