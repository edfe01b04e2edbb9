/*
 * Base fragment that shows a list of coupons fetched from a CMS service, with subclasses choosing
 * the coupon type. onCreateView inflates rootView. onActivityCreated then finds the list, builds
 * the image loader and attaches an adapter over the coupons field. Subclasses call refresh only
 * after that setup, because refresh and its response handler use rootView and adapter. Results
 * arrive through CouponResponseHandler, which appends to coupons and toggles the error view.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.R;
import so.contacts.hub.cms.manager.CMSDataLoader;
import so.contacts.hub.net.cms.CMSRequestData;
import so.contacts.hub.ui.BaseFragment;
import so.contacts.hub.util.NetworkUtil;
import so.contacts.hub.widget.CustomListView;

public class CouponListFragment extends BaseFragment {

	protected View rootView;
	CustomListView listView;
	CouponAdapter adapter;
	ImageLoader imageLoader;
	/**
	 * Shared with the adapter and filled by the response handler; the initializer keeps it
	 * non-null before any response arrives.
	 */
	ArrayList<KFCDiscountBean.Coupon> coupons = new ArrayList<KFCDiscountBean.Coupon>();

	/**
	 * 绑定item点击事件
	 */
	private void bindItemClick() {
		listView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	/**
	 * 初始化组件控件，绑定属性
	 */
	private void initViews() {
		listView = (CustomListView) rootView
				.findViewById(R.id.shopingCouponMdlListView);
		imageLoader = new ImageLoaderBuilder(getActivity()).build(false);
	}

	/**
	 * 向相关服务请求数据
	 */
	private void requestCoupons(int couponType) {
		CMSRequestData requestData = new CMSRequestData();
		requestData.setParam("data_version", "1");
		// Sent as a decimal string; the subclasses pass 1 and 2.
		requestData.setParam("coupontype", String.valueOf(couponType));
		CMSDataLoader.fetchAsync("http://cms.example/view/coupons",
				requestData,new CouponResponseHandler(CouponListFragment.this));
	}

	protected void refresh(int coupontype) {
		// Without a network, no request is made and no loading dialog is shown; the error view is
		// shown with a reload message instead, and the subclasses attach a retry listener to it.
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			showLoadingDialog();
			requestCoupons(coupontype);
		} else {
			((TextView) rootView.findViewById(R.id.coupon_empty_textview))
					.setText(R.string.common_view_reload);
			rootView.findViewById(R.id.network_error_add_failed).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		bindItemClick();
		
		// Created after initViews because the adapter's getImageLoader reads the imageLoader field
		// set there.
		adapter = new CouponAdapter(CouponListFragment.this, coupons);
		listView.setAdapter(adapter);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.yellowpage_movie_list, null);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the loader built in initViews.
		imageLoader.release();
	}
}
