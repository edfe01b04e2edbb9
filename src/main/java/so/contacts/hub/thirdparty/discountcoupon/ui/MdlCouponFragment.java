/*
 * Coupon list fragment that requests coupon type 2 once set up and reloads that type when the
 * error view is tapped.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.os.Bundle;

import so.contacts.hub.R;

public class MdlCouponFragment extends CouponListFragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the base setup, because refresh uses rootView.
		refresh(2);
		rootView.findViewById(R.id.network_error_add_failed).setOnClickListener(new MdlRetryClickListener(this));
	}
}
