/*
 * Receives the outcome of one GroupBuyManager request through one of these methods, or through
 * neither when the request was dropped.
 */
package so.contacts.hub.groupbuy;

/**
 * Answer of a GroupBuyManager request, given on the main thread: the parsed result, or a message
 * saying why there is none.
 */
public interface GroupBuyCallback {

    /**
     * The runtime type of result depends on the request; callers cast it to the list named on the
     * GroupBuyManager method they called.
     */
    void onSuccess(Object result);

    void onFailure(String msg);
}
