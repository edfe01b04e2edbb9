/*
 * Caches one coupon row's child views so CouponAdapter avoids repeated lookups.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CouponViewHolder {
	TextView priceView;

	TextView descView;

	TextView dateView;

	ImageView image;

}
