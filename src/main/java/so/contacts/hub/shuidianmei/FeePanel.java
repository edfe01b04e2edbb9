/*
 * Container view that the fee fragment shows and hides. showFee fills or hides the bill block
 * inside it, and showFee(null) is how a previous account's bill is cleared.
 */
package so.contacts.hub.shuidianmei;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.shuidianmei.bean.WEGHistoryBean;

/**
 * The part of the fee screen under the account: the query's progress and the bill due.
 */
public class FeePanel extends LinearLayout {

    public FeePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void show() {
        setVisibility(View.VISIBLE);
    }

    void hide() {
        // GONE, unlike INVISIBLE, also frees the panel's layout space.
        setVisibility(View.GONE);
    }

    /**
     * The bill's company, account and amount; null hides them.
     */
    void showFee(WEGHistoryBean bill) {
        // Children are looked up on every call, so the panel's layout must hold weg_fee_info and
        // the three text views.
        View info = findViewById(R.id.weg_fee_info);
        if (bill == null) {
            info.setVisibility(View.GONE);
            return;
        }
        ((TextView) findViewById(R.id.weg_fee_company)).setText(bill.company);
        ((TextView) findViewById(R.id.weg_fee_account)).setText(bill.account);
        ((TextView) findViewById(R.id.weg_fee_amount)).setText(
                getContext().getString(R.string.weg_amount, bill.sale_price));
        info.setVisibility(View.VISIBLE);
    }
}
