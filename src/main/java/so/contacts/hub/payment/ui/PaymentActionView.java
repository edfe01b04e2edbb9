/*
 * A horizontal row view inflated from a layout and bound to one PaymentChannel, whose name is set
 * once. Callers drive it through setPicked, the two setPrice forms and setHint. The struck-through
 * original price shows only after the two-argument setPrice, and the one-argument form hides it
 * again.
 */
package so.contacts.hub.payment.ui;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.payment.channel.PaymentChannel;

/**
 * One channel's row of a payment view: whether it is picked, its name, the price (with the price
 * before a voucher struck through) and a hint.
 */
public class PaymentActionView extends LinearLayout {

    final PaymentChannel channel;
    private final RadioButton check;
    private final TextView price;
    private final TextView original;
    private final TextView hint;

    public PaymentActionView(Context context, PaymentChannel channel) {
        super(context);
        this.channel = channel;
        setOrientation(HORIZONTAL);
        // Inflates into this view itself, so the child ids below are looked up on it.
        inflate(context, R.layout.payment_action_view, this);
        check = (RadioButton) findViewById(R.id.payment_action_check);
        price = (TextView) findViewById(R.id.payment_action_price);
        original = (TextView) findViewById(R.id.payment_action_original);
        // Strike-through is set once here; later setText calls keep it.
        original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        hint = (TextView) findViewById(R.id.payment_action_hint);
        ((TextView) findViewById(R.id.payment_action_name)).setText(channel.name);
    }

    public PaymentChannel getChannel() {
        return channel;
    }

    public void setPicked(boolean picked) {
        check.setChecked(picked);
    }

    /**
     * A single price hides any original price left over from an earlier two-argument call.
     */
    public void setPrice(String text) {
        original.setVisibility(View.GONE);
        price.setText(text);
    }

    public void setPrice(String originalText, String text) {
        original.setText(originalText);
        original.setVisibility(View.VISIBLE);
        price.setText(text);
    }

    public void setHint(String text) {
        hint.setText(text);
        // Null and empty both hide the hint, so callers can clear it with either.
        hint.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
