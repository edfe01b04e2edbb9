/*
 * Implements each PaymentCallback3 lifecycle hook shown here with an empty body, for callers that
 * need a callback but react to none of these events.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.app.Activity;
import android.os.Bundle;

import so.contacts.hub.payment.PaymentCallback3;

public class EmptyPaymentCallback implements PaymentCallback3 {
	
	@Override
	public void onStart(Activity activity) {
	}

    @Override
    public void onCreate(Activity activity, Bundle result) {
    }

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}
}
