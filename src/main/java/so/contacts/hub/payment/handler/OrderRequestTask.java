/*
 * Posts the order request, turns the raw body into either an OrderAnswer or an exception, and
 * sends that outcome to PaymentHandler's answerHandler. The task blocks on the HTTP call, so it
 * must run off the main thread, as Config.execute does here.
 */
package so.contacts.hub.payment.handler;

import android.text.TextUtils;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.util.Map;

import so.contacts.hub.core.Config;
import so.contacts.hub.net.PTHTTP;

/**
 * Asks the pay server for the order on a worker thread and hands the answer, or why there is
 * none, to the payment's main-thread handler (1: ordered, 2: failed).
 */
class OrderRequestTask implements Runnable {
    final PaymentHandler payment;
    final String url;
    final Map<String, String> request;

    OrderRequestTask(PaymentHandler payment, String url, Map<String, String> request) {
        this.payment = payment;
        this.url = url;
        this.request = request;
    }

    @Override
    public void run() {
        // A null body counts as no answer at all.
        String body = PTHTTP.getInstance().post(url, request);
        Object outcome;
        if (body == null) {
            outcome = new IOException("the pay server did not answer");
        } else {
            OrderAnswer answer = null;
            try {
                answer = Config.mGson.fromJson(body, OrderAnswer.class);
            } catch (JsonParseException e) {
                answer = null;
            }
            if (answer == null) {
                outcome = new IOException("the pay server's answer is not an order");
            } else if (!"0000".equals(answer.ret_code) || TextUtils.isEmpty(answer.data)
                    || TextUtils.isEmpty(answer.pay_string)) {
                outcome = new IllegalStateException("the pay server refused the order: " + answer.ret_code + " " + answer.msg);
            } else {
                outcome = answer;
            }
        }
        // The message code follows the outcome's type: only an OrderAnswer gets 1, and either
        // exception gets 2.
        payment.answerHandler.obtainMessage(outcome instanceof OrderAnswer ? 1 : 2, outcome).sendToTarget();
    }
}
