/*
 * Opens a full-screen picture view for the tapped coupon, after logging an analytics event chosen
 * by which fragment subclass received the tap. The coupon is looked up in the fragment's shared
 * list. Its large picture, its description and a fixed usage-time note are passed as intent
 * extras.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.ui.MovieStillsShowActivity;
import so.contacts.hub.util.AnalyticsUtil;

/**
 * 列表项item点击事件
 */
class CouponItemClickListener implements OnItemClickListener {
	final CouponListFragment fragment;
	
	CouponItemClickListener(CouponListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(fragment instanceof KfcCouponFragment){
			AnalyticsUtil.onEvent(fragment.getActivity(),"cnt_discount_kfcgoods");			
		}else if(fragment instanceof MdlCouponFragment){
			AnalyticsUtil.onEvent(fragment.getActivity(),"cnt_discount_mdlgoods");
		}
		
		Intent intent = new Intent(fragment.getActivity(),MovieStillsShowActivity.class);
		// The list view's positions include header rows, so subtracting them gives the coupon
		// index; with one header, position 3 maps to coupons index 2.
		KFCDiscountBean.Coupon coupon = fragment.coupons.get(position- fragment.listView.getHeaderViewsCount());
		// The stills extra is left out entirely when the coupon has no large picture.
		if(!TextUtils.isEmpty(coupon.picLarge)){			
			String[] stills = new String[] {
					coupon.picLarge};
			intent.putExtra("stills", stills);	
		}
		String[] arr = new String[] { fragment.getString(R.string.movie_goodcheap_usetime) };
		intent.putExtra("desc_arr", arr);
		intent.putExtra("movie_name", coupon.desc);                
		fragment.startActivity(intent);
	}
	
}
