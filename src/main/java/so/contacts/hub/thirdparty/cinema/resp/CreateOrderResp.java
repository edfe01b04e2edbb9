/*
 * Holds the decoded answer to a new movie order; unlike the other answers, the order sits under
 * the key order rather than data. Every field name in Order matches a DetailMovieOrder field that
 * has a setter, so a created order can be copied into one. valid_time stays text so that
 * DetailMovieOrder.isTimeOut can parse it.
 */
package so.contacts.hub.thirdparty.cinema.resp;

/**
 * The ticket server's answer to a new movie order: a code ("0000" is success) and the order it
 * holds the seats for until the valid time.
 */
public class CreateOrderResp {

    private String code;
    /**
     * Left null when the body has no order object.
     */
    private Order order;

    public String getCode() {
        return code;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * The order: times as "yyyy-MM-dd HH:mm:ss", the amount in cents, the provider's name and
     * service number.
     */
    public static class Order {

        private long movie_id;
        private long cinema_id;
        private String movie_name;
        private String cinema_name;
        private String trade_no;
        private String mobile;
        /**
         * Must keep the yyyy-MM-dd HH:mm:ss shape for DetailMovieOrder.isTimeOut to read it; any
         * other shape there counts as never timed out.
         */
        private String valid_time;
        private int amount;
        private int quantity;
        private String add_time;
        private String room_name;
        private String play_time;
        /**
         * Held as the server sends it; nothing here splits it into seats.
         */
        private String seat;
        private long cp_id;
        private String cp_name;
        private String cp_number;

        public long getMovieId() {
            return movie_id;
        }

        public long getCinemaId() {
            return cinema_id;
        }

        public String getMovieName() {
            return movie_name;
        }

        public String getCinemaName() {
            return cinema_name;
        }

        public String getTradeNo() {
            return trade_no;
        }

        public String getMobile() {
            return mobile;
        }

        public String getValidTime() {
            return valid_time;
        }

        public int getAmount() {
            return amount;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getAddTime() {
            return add_time;
        }

        public String getRoomName() {
            return room_name;
        }

        public String getPlayTime() {
            return play_time;
        }

        public String getSeat() {
            return seat;
        }

        public long getCpId() {
            return cp_id;
        }

        public String getCpName() {
            return cp_name;
        }

        public String getCpNumber() {
            return cp_number;
        }
    }
}
