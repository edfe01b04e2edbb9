/*
 * Reads the PaymentResult from its intent and binds the layout with the look registered for the
 * result's product type. Each lifecycle step is then forwarded to the callback registered for that
 * type, if there is one. A missing result finishes the screen before anything is laid out.
 */
package so.contacts.hub.payment;

import android.os.Bundle;

import so.contacts.hub.R;
import so.contacts.hub.payment.ui.PayUiRegistry;
import so.contacts.hub.payment.ui.PaymentResult;
import so.contacts.hub.payment.ui.PaymentResultBinder;
import so.contacts.hub.ui.BaseActivity;

/**
 * Shows how a payment ended (extra "result", a PaymentResult) in the look of the service it was
 * for, and lets the service hook into the screen's life.
 */
public class PaymentResultActivity extends BaseActivity {

    /**
     * Null when no callback is registered for the product type, or when onCreate ended early;
     * every forward checks it.
     */
    private PaymentCallback3 hooks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PaymentResult result = (PaymentResult) getIntent().getSerializableExtra("result");
        if (result == null) {
            finish();
            return;
        }
        setContentView(R.layout.payment_result_activity);
        // A result without a param uses product type 0 for both registry lookups.
        int productType = result.getParam() == null ? 0 : result.getParam().getProductType();
        PaymentResultBinder.bind(this, PayUiRegistry.getUi(productType), result);
        hooks = PayUiRegistry.getCallback(productType);
        if (hooks != null) {
            // The hooks get the whole extras Bundle, "result" included, not the parsed
            // PaymentResult.
            hooks.onCreate(this, getIntent().getExtras());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (hooks != null) {
            hooks.onStart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hooks != null) {
            hooks.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hooks != null) {
            hooks.onPause(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (hooks != null) {
            hooks.onStop(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (hooks != null) {
            hooks.onDestroy(this);
        }
    }
}
