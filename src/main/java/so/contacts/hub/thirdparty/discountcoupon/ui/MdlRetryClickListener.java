/*
 * Retry handler for MdlCouponFragment's error view; each tap requests coupon type 2 again.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.view.View;
import android.view.View.OnClickListener;

class MdlRetryClickListener implements OnClickListener {
	final MdlCouponFragment fragment;

	MdlRetryClickListener(MdlCouponFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.refresh(2);
	}
}
