/*
 * Names the pay server's order states, so code can compare enum values instead of raw status_code
 * numbers; getStatusBeen turns a number back into a state.
 */
package so.contacts.hub.msgcenter.bean;

/**
 * The states of an order on the pay server, by their numbers there (status_code).
 */
public enum PTOrderStatus {

    WAIT_BUYER_PAY(1),
    TRADE_PROCESS(2),
    TRADE_SUCCESS(3),
    PAY_FAIL(4),
    ORDER_CANCEL(5),
    REFUND_PROCESS(6),
    REFUND_SUCCESS(7);

    private final int status;

    private PTOrderStatus(int status) {
        this.status = status;
    }

    public int getStatusInt() {
        return status;
    }

    /**
     * The state with the number, or null for an unknown number.
     */
    public static PTOrderStatus getStatusBeen(int status) {
        // A linear search over the seven values; 0, 8 or any other number outside 1 to 7 gives
        // null, so callers must check the result.
        for (PTOrderStatus value : values()) {
            if (value.status == status) {
                return value;
            }
        }
        return null;
    }
}
