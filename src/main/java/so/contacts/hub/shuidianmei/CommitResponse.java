/*
 * Turns the pay server's reply to commitOrder into a stored order. It parses the order number,
 * rebuilds the order locally from the same request map that was posted, saves it and then posts
 * the handler messages. Every unreadable reply goes to onFail(0), the same path as a network
 * failure.
 */
package so.contacts.hub.shuidianmei;

import android.os.Message;

import com.google.gson.JsonObject;

import java.util.Map;

import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.net.IResponse;
import so.contacts.hub.shuidianmei.bean.WEGOrderInfo;

/**
 * The pay server's answer to the bill's order ({"ret_code":"0000","data":order number}): the
 * waiting order is kept with the user's orders (8199, then 12547 with it); anything else fails
 * (8200).
 */
class CommitResponse implements IResponse {

    final WaterFeeFragment fragment;
    /**
     * The map commitOrder posted; its product_type, amount in cents, pay_type and expand are
     * copied into the stored order.
     */
    private final Map<String, String> request;

    CommitResponse(WaterFeeFragment fragment, Map<String, String> request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public void onSuccess(String response) {
        String orderNo = null;
        try {
            // Non-JSON text, a missing ret_code or data (NullPointerException) and a non-string
            // value all throw RuntimeException and end here as a null order number.
            JsonObject answer = Config.mGson.fromJson(response, JsonObject.class);
            if ("0000".equals(answer.get("ret_code").getAsString())) {
                orderNo = answer.get("data").getAsString();
            }
        } catch (RuntimeException e) {
            orderNo = null;
        }
        if (orderNo == null) {
            onFail(0);
            return;
        }
        PTOrderBean order = new PTOrderBean();
        order.setOrder_no(orderNo);
        order.setProduct_type(Integer.parseInt(request.get("product_type")));
        order.setPrice(Integer.parseInt(request.get("amount")));
        order.setStatus_code(PTOrderStatus.WAIT_BUYER_PAY.getStatusInt());
        order.setPayment_type(Integer.parseInt(request.get("pay_type")));
        order.setExpand(request.get("expand"));
        order.setM_time(System.currentTimeMillis());
        // Saved before the messages go out, so the order is already stored when the handler
        // handles 8199 and 12547.
        OrderMessageManager.getInstance().saveOrder(order);
        WEGOrderInfo orderInfo = new WEGOrderInfo();
        orderInfo.order_no = orderNo;
        fragment.handler.sendEmptyMessage(8199);
        Message result = fragment.handler.obtainMessage(12547, orderInfo);
        result.arg1 = 1;
        result.sendToTarget();
    }

    @Override
    public void onFail(int result) {
        fragment.handler.sendEmptyMessage(8200);
    }
}
