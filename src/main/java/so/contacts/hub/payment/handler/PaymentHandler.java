/*
 * Drives one payment from start to callback. startPay either pays at once with the pay string the
 * service put into params, or runs an OrderRequestTask whose outcome comes back on the main thread
 * through answerHandler into onOrdered or onOrderFailed. onOrdered stores the order as waiting for
 * payment and hands the pay string to the channel SDK. ChannelResultListener feeds the SDK result
 * into onChannelResult, which marks a paid order as succeeded. Every path ends in finish, so
 * setParams and setPaymentMode must be called before startPay to take effect.
 */
package so.contacts.hub.payment.handler;

import android.content.Context;
import android.text.TextUtils;

import com.paychannel.PayChannel;

import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.payment.GetOrderParam;
import so.contacts.hub.payment.PaymentCallback;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.core.PaymentParams;
import so.contacts.hub.payment.ui.PaymentResult;

/**
 * Pays one order with one channel. Unless the service prepared the channel's pay string itself,
 * it first asks the pay server for the order (http://pay.app.example/pay/order), which answers
 * the order number and the pay string; the order is kept in the local order store. The pay string
 * goes to the channel's SDK, and the callback hears how it ended: paid, or unpaid with the error
 * when the order failed or the channel refused it.
 */
public class PaymentHandler {

    /**
     * Every order request posts here when no pay string is preset.
     */
    static final String PAY_ORDER_URL = "http://pay.app.example/pay/order";

    final Context context;
    final int payType;
    private int paymentMode;
    private PaymentParams params;
    private GetOrderParam param;
    private PaymentCallback callback;
    /**
     * Comes from params' out_trade_no on the preset path, or from the server's data. It stays null
     * if the order request fails.
     */
    private String orderNo;
    /**
     * True only after the pay server returned an order. With a preset pay string it stays false,
     * so finish reports isOrderSuccess "false" and no coupon_ids even when the payment succeeds.
     */
    private boolean ordered;
    /**
     * Package-visible so OrderRequestTask can post its outcome to it.
     */
    final OrderAnswerHandler answerHandler = new OrderAnswerHandler(this);

    PaymentHandler(int payType, Context context) {
        this.payType = payType;
        this.context = context;
    }

    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * The channel's params; a pay string there is paid as it is.
     */
    public void setParams(PaymentParams params) {
        this.params = params;
    }

    public void startPay(GetOrderParam param, PaymentCallback callback) {
        this.param = param;
        this.callback = callback;
        // The preset path stores nothing locally. onChannelResult then updates a stored order only
        // if one already exists under that number.
        if (params != null && !TextUtils.isEmpty(params.getPayString())) {
            orderNo = params.get("out_trade_no");
            PayChannel.pay(payType, params.getPayString(), new ChannelResultListener(this));
            return;
        }
        PTUser user = AccountManager2.getInstance().getCurrentUser();
        // With no logged-in user the token is passed as null.
        Map<String, String> request = param.toRequest(user == null ? null : user.pt_token, payType);
        // Runs off the main thread; the outcome returns through answerHandler.
        Config.execute(new OrderRequestTask(this, PAY_ORDER_URL, request));
    }

    final void onOrdered(OrderAnswer answer) {
        // Marks that the server created an order. finish reports this as isOrderSuccess and adds
        // the voucher only when it is set.
        ordered = true;
        orderNo = answer.data;
        PTOrderBean order = new PTOrderBean();
        order.setOrder_no(orderNo);
        order.setProduct_type(param.getProductType());
        order.setPrice(param.getAmount());
        order.setPayment_type(payType);
        // The order is saved as waiting for payment before the SDK opens. An order that is never
        // paid stays in the store in that state.
        order.setStatus_code(PTOrderStatus.WAIT_BUYER_PAY.getStatusInt());
        // The request fields are rebuilt without a token only to copy expand, cp_name and
        // cp_number into the stored order.
        Map<String, String> fields = param.toRequest(null, payType);
        order.setExpand(fields.get("expand"));
        order.setCp_name(fields.get("cp_name"));
        order.setCp_number(fields.get("cp_number"));
        // A voucher id of 0 means no voucher.
        if (param.getVoucherId() != 0) {
            order.setCoupon_ids(String.valueOf(param.getVoucherId()));
        }
        order.setM_time(System.currentTimeMillis());
        OrderMessageManager.getInstance().saveOrder(order);
        PayChannel.pay(payType, answer.pay_string, new ChannelResultListener(this));
    }

    final void onOrderFailed(Throwable error) {
        finish(PaymentResult.STATE_UNPAID, error);
    }

    final void onChannelResult(int result) {
        // Only a paid result touches the store: the order found by orderNo is marked succeeded and
        // its time is refreshed. Other results leave it waiting.
        if (result == PayChannel.PAID) {
            PTOrderBean order = OrderMessageManager.getInstance().getOrderByOrderNo(orderNo);
            if (order != null) {
                order.setStatus_code(PTOrderStatus.TRADE_SUCCESS.getStatusInt());
                order.setM_time(System.currentTimeMillis());
                OrderMessageManager.getInstance().saveOrder(order);
            }
            finish(PaymentResult.STATE_PAID, null);
        } else if (result == PayChannel.INVALID) {
            finish(PaymentResult.STATE_UNPAID, new IllegalArgumentException("the channel refused the pay string"));
        } else {
            finish(PaymentResult.STATE_UNPAID, null);
        }
    }

    private void finish(int state, Throwable error) {
        // Works on a copy, so the keys added below don't change the param's own extras map.
        Map<String, String> extras = new HashMap<String, String>(param.getPayExtras());
        // Example: server order "123" with voucher 5, paid, yields isOrderSuccess "true", order_no
        // "123", coupon_ids "5" and total_fee. These overwrite any service extras of the same
        // names.
        extras.put("isOrderSuccess", String.valueOf(ordered));
        if (orderNo != null) {
            extras.put("order_no", orderNo);
        }
        if (ordered && param.getVoucherId() != 0) {
            extras.put("coupon_ids", String.valueOf(param.getVoucherId()));
        }
        extras.put("total_fee", String.valueOf(param.getAmount()));
        PaymentResult result = new PaymentResult(param, paymentMode);
        result.setPayType(payType);
        result.setState(state);
        result.setExtras(extras);
        // Stored as the last result on PaymentViewGroup before the callback runs.
        PaymentViewGroup.setLastResult(result);
        // This global flag is reset to false by every unpaid ending.
        ContactsApp.paySucceeded = state == PaymentResult.STATE_PAID;
        // The callback may be null; the result is still stored.
        if (callback != null) {
            callback.onPaymentFeedback(payType, error, state, extras);
        }
    }
}
