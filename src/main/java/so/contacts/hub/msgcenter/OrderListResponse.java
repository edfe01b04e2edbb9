/*
 * Turns the pay server's order list answer into a store update and a callback. On success the
 * orders go to OrderMessageManager.saveServerOrders and then refreshSuccess(true) is called. A
 * body that will not parse, a code other than "0000", or a network error all end in
 * refreshFailure.
 */
package so.contacts.hub.msgcenter;

import com.google.gson.JsonParseException;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.IResponse;

/**
 * The pay server's list of the user's orders ({"ret_code":"0000","data":[order...]}).
 */
class OrderListResponse implements IResponse {
    final OrderMessageManager manager;
    final OrderMessageCallback callback;

    OrderListResponse(OrderMessageManager manager, OrderMessageCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        OrderListAnswer answer;
        try {
            answer = Config.mGson.fromJson(response, OrderListAnswer.class);
        } catch (JsonParseException e) {
            // Malformed JSON and an empty body both leave answer null and take the same failure
            // path.
            answer = null;
        }
        if (answer == null || !"0000".equals(answer.ret_code)) {
            callback.refreshFailure(answer == null ? "bad answer" : answer.msg);
            return;
        }
        // A success answer without data still reports success and leaves the store unchanged.
        if (answer.data != null) {
            manager.saveServerOrders(answer.data);
        }
        callback.refreshSuccess(true);
    }

    @Override
    public void onFail(int error) {
        callback.refreshFailure("network error " + error);
    }
}
