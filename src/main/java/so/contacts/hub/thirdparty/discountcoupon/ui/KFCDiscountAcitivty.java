/*
 * Tabbed activity hosting two coupon list fragments, with MdlCouponFragment at index 0 and
 * KfcCouponFragment at index 1. parseIntent can set the starting tab from a JSON "tab" value in
 * the click parameters. supplyTabs then returns that index to the base class. The title starts as
 * mTitleContent and changes on each page switch. Each switch also logs an analytics event for the
 * selected tab.
 */
package so.contacts.hub.thirdparty.discountcoupon.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.ui.yellowpage.tag.YellowPageIndicatorFragmentActivity;
import so.contacts.hub.ui.yellowpage.tag.YellowPageIndicatorFragmentActivity.TabInfo;
import so.contacts.hub.util.AnalyticsUtil;

public class KFCDiscountAcitivty extends YellowPageIndicatorFragmentActivity {
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setTitle(R.string.kfc_discount);
		titleView = (TextView) findViewById(R.id.city_textview);
		// Falls back to the kfc_discount string when no title was passed in.
		if (TextUtils.isEmpty(mTitleContent)) {
			mTitleContent = getString(R.string.kfc_discount);
		}
		titleView.setText(mTitleContent);
	}

	@Override
	protected int getMainViewResId() {
		return R.layout.yellowpage_movie;
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {

		tabs.add(new TabInfo(this, 0, getString(R.string.kfc_discount_mdl), MdlCouponFragment.class));
		tabs.add(new TabInfo(this, 1, getString(R.string.kfc_discount_kfc), KfcCouponFragment.class));
		// The returned index selects which tab opens first.
		return mCurrentTab;
	}

	@Override
	public String getServiceName() {
		return this.getClass().getName();
	}

	@Override
	public String getServiceNameByUrl() {
		return null;
	}

	@Override
	public boolean needMatchExpandParam() {
		return false;
	}

	@Override
	protected void onInitFragmentEnd(int i, Fragment fragment) {
	}

	@Override
	protected void onPageSelectedAction(int position, Fragment arg1) {
		if (titleView != null) {
			// Checked first, so the tab the user arrived on keeps the incoming title rather than
			// the per-tab default.
			if (position == mComeinTab) {
				titleView.setText(mTitleContent);
			} else if (position == 0) {
				titleView.setText(R.string.kfc_discount_container);
			} else {
				titleView.setText(R.string.kfc_discount_container_kfc);
			}
		}
		reportTab(position);
	}

	private void reportTab(int position) {
		// Any position other than 0 is reported as the second tab.
		if (position == 0) {
			AnalyticsUtil.onEvent(this, "cnt_discount_tabmdl");
		} else {
			AnalyticsUtil.onEvent(this, "cnt_discount_tabkfc");
		}
	}

	@Override
	public Integer remindCode() {
		return null;
	}

	@Override
	protected void parseIntent() {
		super.parseIntent();
		if (getIntent() != null && !TextUtils.isEmpty(mClickParams)) {
			try {
				// Example: {"tab":1} becomes index 0, which is MdlCouponFragment; {"tab":2} or any
				// other number becomes index 1.
				mCurrentTab = new JSONObject(mClickParams).getInt("tab");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// the "tab" parameter counts the tabs in reverse order
			if (mCurrentTab == 1) {
				mCurrentTab = 0;
			} else {
				mCurrentTab = 1;
			}
		}
	}

}
