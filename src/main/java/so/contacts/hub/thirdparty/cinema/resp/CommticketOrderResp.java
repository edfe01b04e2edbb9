/*
 * Holds the decoded answer to a comm-ticket order; only the code, the order and its start time
 * have getters here.
 */
package so.contacts.hub.thirdparty.cinema.resp;

/**
 * The ticket server's answer to a new comm-ticket order: a code ("0000" is success) and the
 * order. The order's field names are those of CommticketPayOrder, which copies them.
 */
public class CommticketOrderResp {

    private String code;
    private CommticketOrder data;

    public String getCode() {
        return code;
    }

    public CommticketOrder getData() {
        return data;
    }

    /**
     * The order: the ticket server's trade number, amount in cents, times in milliseconds (the
     * tickets are good from begintime to end_time; the order must be paid by valid_time), and the
     * provider's name and service number.
     */
    public static class CommticketOrder {

        private String trade_no;
        private String mobile;
        private int quantity;
        private int amount;
        private long add_time;
        /**
         * CommticketPayOrder calls this start_time, so a copy by field name misses it;
         * getBegintime is the way to read it.
         */
        private long begintime;
        private long end_time;
        /**
         * Milliseconds; 0 means no limit, as CommticketPayOrder.isTimeOut reads it.
         */
        private long valid_time;
        private String cp_name;
        private String cp_number;

        public long getBegintime() {
            return begintime;
        }
    }
}
