/*
 * Builds one PaymentActionView per channel, keeps the index of the picked one, and routes taps
 * through PaymentActionClickListener to pick and report it. The price and hint setters find a row
 * by pay type and do nothing when it is absent. startPayment gets a handler for the picked channel
 * from PaymentHandlerFactory, gives it the mode and the channel's params, and starts it with the
 * order and the callback. A static lastResult, guarded by the class lock, holds one PaymentResult
 * shared by all instances.
 */
package so.contacts.hub.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.payment.channel.PaymentChannel;
import so.contacts.hub.payment.handler.PaymentHandler;
import so.contacts.hub.payment.handler.PaymentHandlerFactory;
import so.contacts.hub.payment.ui.PaymentActionView;
import so.contacts.hub.payment.ui.PaymentResult;

/**
 * The channels a service offers, one row each with its price; the user picks one, and
 * startPayment pays the order with it (see PaymentHandler). Laid out from XML it offers every
 * channel of PaymentChannel.CHANNEL_TYPES.
 */
public class PaymentViewGroup extends LinearLayout {

    private static PaymentResult lastResult;

    private final List<PaymentActionView> rows = new ArrayList<PaymentActionView>();
    /**
     * Index into rows; addRows sets it to 0, so the first channel stays picked until a tap or
     * setDefaultPayType picks another.
     */
    private int picked;
    private int paymentMode;
    private PaymentCallback callback;
    private PaymentCallback2 actionListener;

    public PaymentViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<PaymentChannel> channels = new ArrayList<PaymentChannel>();
        // The XML path creates channels in CHANNEL_TYPES order, so the rows appear in that order.
        for (int payType : PaymentChannel.CHANNEL_TYPES) {
            channels.add(PaymentChannel.create(context, payType));
        }
        addRows(channels);
    }

    public PaymentViewGroup(Context context, ArrayList<PaymentChannel> channels) {
        super(context);
        addRows(channels);
    }

    private void addRows(List<PaymentChannel> channels) {
        setOrientation(VERTICAL);
        for (int i = 0; i < channels.size(); i++) {
            PaymentActionView row = new PaymentActionView(getContext(), channels.get(i));
            row.setOnClickListener(new PaymentActionClickListener(this, i));
            rows.add(row);
            addView(row);
        }
        // Picks the first row; getCurrentSelectPay and startPayment read rows.get(picked), so they
        // need at least one channel.
        pick(0);
    }

    final void pick(int index) {
        picked = index;
        for (int i = 0; i < rows.size(); i++) {
            // Marks exactly the row at index as picked and clears the rest.
            rows.get(i).setPicked(i == index);
        }
    }

    final void onRowClicked(int index) {
        pick(index);
        if (actionListener != null) {
            // The listener hears only taps, not picks made by the constructor or by
            // setDefaultPayType.
            actionListener.onActionSelected(rows.get(index).getChannel(), rows.get(index));
        }
    }

    public void setPaymentCallback(PaymentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaymentActionSelectedListener(PaymentCallback2 listener) {
        this.actionListener = listener;
    }

    /**
     * The service's mode of showing its channels; the result screen shows the channel as the
     * service's look has it for this mode.
     */
    public void setPaymentMode(int paymentMode) {
        this.paymentMode = paymentMode;
    }

    /**
     * Picks the channel of the pay type, when offered.
     */
    public void setDefaultPayType(int payType) {
        PaymentActionView row = row(payType);
        if (row != null) {
            pick(rows.indexOf(row));
        }
    }

    public void setPayPrice(int payType, String price) {
        PaymentActionView row = row(payType);
        if (row != null) {
            row.setPrice(price);
        }
    }

    public void setPayPriceWithDiscount(int payType, String originalPrice, String price) {
        PaymentActionView row = row(payType);
        if (row != null) {
            row.setPrice(originalPrice, price);
        }
    }

    public void setPriceHint(int payType, String hint) {
        PaymentActionView row = row(payType);
        if (row != null) {
            row.setHint(hint);
        }
    }

    private PaymentActionView row(int payType) {
        for (PaymentActionView row : rows) {
            // When a pay type appears twice, the first matching row wins.
            if (row.getChannel().payType == payType) {
                return row;
            }
        }
        return null;
    }

    public PaymentChannel getCurrentSelectPay() {
        return rows.get(picked).getChannel();
    }

    /**
     * Pays the order with the picked channel; the callback hears how it ended.
     */
    public void startPayment(GetOrderParam param) {
        PaymentChannel channel = getCurrentSelectPay();
        // A handler is fetched from the factory for each payment and set up below before startPay.
        PaymentHandler handler = PaymentHandlerFactory.createHandler(channel.payType, getContext());
        handler.setPaymentMode(paymentMode);
        handler.setParams(channel.params);
        // callback is null if setPaymentCallback was never called.
        handler.startPay(param, callback);
    }

    public static synchronized void setLastResult(PaymentResult result) {
        lastResult = result;
    }

    public static synchronized PaymentResult getLastResult() {
        return lastResult;
    }
}
