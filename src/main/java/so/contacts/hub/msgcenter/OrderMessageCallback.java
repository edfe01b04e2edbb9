/*
 * Lets OrderMessageManager.refreshOrders report back; OrderListResponse only ever passes true to
 * refreshSuccess.
 */
package so.contacts.hub.msgcenter;

/**
 * Outcome of OrderMessageManager.refreshOrders, on the main thread.
 */
public interface OrderMessageCallback {
    /** The local orders are current; isNetWorkRefresh is true when the pay server was read. */
    void refreshSuccess(boolean isNetWorkRefresh);

    /**
     * msg is either the server's own message, which may be null, or a short local text such as
     * "not logged in".
     */
    void refreshFailure(String msg);
}
