/*
 * Turns a CMS response into coupons for a CouponListFragment and updates its screen. On success
 * the JSON payload is parsed with Gson and every daypart's coupons are appended to the fragment's
 * shared list. The adapter is then told to redraw, or, if the list is still empty, the error view
 * shows a no-coupon message. On failure the error view shows a tap-to-reload message. After the
 * screen is updated, the loading dialog shown by refresh is dismissed.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.net.cms.ICMSResponse;

class CouponResponseHandler implements ICMSResponse {
	final CouponListFragment fragment;

	CouponResponseHandler(CouponListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(CMSResponseBaseData baseData) {
		// Returns before any UI change when the response or the fragment's list, root view or
		// adapter is missing.
		if (baseData == null || fragment.coupons == null || fragment.rootView == null|| fragment.adapter == null) {
			return;
		}

		String jsonstr = baseData.getData();
		KFCDiscountBean data = null;
		try {
			data = new Gson().fromJson(jsonstr, KFCDiscountBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// 填充数据
		if(data != null)
			for (KFCDiscountBean.Daypart daypart : data.dayparts) {
				fragment.coupons.addAll(daypart.coupons);
			}

		// Example: two dayparts holding 3 and 0 coupons add 3 entries, so the list is shown and
		// the error view is hidden.
		if (fragment.coupons.size() > 0) {
			fragment.rootView.findViewById(R.id.network_error_add_failed).setVisibility(View.GONE);
			((CouponAdapter) fragment.adapter).notifyDataSetChanged();
		} else {
			((TextView) fragment.rootView.findViewById(R.id.coupon_empty_textview)).setText(R.string.coupon_nocoupon_ont);
			fragment.rootView.findViewById(R.id.network_error_add_failed).setVisibility(View.VISIBLE);
		}
		fragment.dismissLoadingDialog();
	}

	@Override
	public void onFail(int errorCode) {
		((TextView) fragment.rootView.findViewById(R.id.coupon_empty_textview))
				.setText(R.string.common_tap_reload);
		fragment.rootView.findViewById(R.id.network_error_add_failed).setVisibility(View.VISIBLE);
		fragment.dismissLoadingDialog();
	}
}
