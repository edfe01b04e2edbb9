package com.paychannel;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment channel SDKs (Alipay, WeChat Pay, ...): the channel's app, where the
 * user confirms or cancels a payment. It reads the order from the pay string the pay server made
 * ("out_trade_no=...&total_fee=...&notify_url=..."), and answers on the main thread: INVALID when
 * the string names no order or no amount, else UNPAID (the user cancelled; nothing was paid)
 * unless a test has called confirmNextPayment() first, which pays the next payment. A paid order
 * is reported to the string's notify_url, as the channel's server notifies the merchant's.
 */
public class PayChannel {

    public static final int PAID = 1;
    public static final int UNPAID = 2;
    public static final int INVALID = 3;

    private static boolean payNext;

    /**
     * The user will confirm the next payment in the channel's app.
     */
    public static synchronized void confirmNextPayment() {
        payNext = true;
    }

    private static synchronized boolean takeConfirmation() {
        boolean pays = payNext;
        payNext = false;
        return pays;
    }

    /**
     * Asks the user to pay the order of the pay string with the channel; the listener hears on the
     * main thread.
     */
    public static void pay(final int channel, final String payString, final PayChannelListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                final Map<String, String> order = parse(payString);
                final int result;
                if (order.get("out_trade_no") == null || !isAmount(order.get("total_fee"))) {
                    result = INVALID;
                } else if (takeConfirmation()) {
                    notifyMerchant(channel, order);
                    result = PAID;
                } else {
                    result = UNPAID;
                }
                main.post(new Runnable() {
                    public void run() {
                        listener.onPayResult(result, order.get("out_trade_no"));
                    }
                });
            }
        }, "pay-channel").start();
    }

    private static boolean isAmount(String text) {
        try {
            return text != null && Double.parseDouble(text) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Map<String, String> parse(String payString) {
        Map<String, String> fields = new HashMap<String, String>();
        if (payString == null) {
            return fields;
        }
        try {
            for (String pair : payString.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return fields;
    }

    private static void notifyMerchant(int channel, Map<String, String> order) {
        String url = order.get("notify_url");
        if (url == null) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            String body = "out_trade_no=" + URLEncoder.encode(order.get("out_trade_no"), "UTF-8")
                    + "&total_fee=" + URLEncoder.encode(order.get("total_fee"), "UTF-8")
                    + "&channel=" + channel + "&trade_status=TRADE_SUCCESS";
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            connection.getResponseCode();
        } catch (IOException e) {
            // The merchant hears of the payment later; the user has paid all the same.
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
