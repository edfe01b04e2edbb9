/*
 * Retry handler for KfcCouponFragment's error view; each tap requests coupon type 1 again.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.view.View;
import android.view.View.OnClickListener;

class KfcRetryClickListener implements OnClickListener {
	final KfcCouponFragment fragment;

	KfcRetryClickListener(KfcCouponFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refresh(1);
	}
}
