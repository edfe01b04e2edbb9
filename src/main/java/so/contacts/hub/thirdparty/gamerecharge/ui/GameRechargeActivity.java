package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.payment.GetOrderParam;
import so.contacts.hub.ui.yellowpage.tag.YellowPageIndicatorFragmentActivity;

public class GameRechargeActivity extends YellowPageIndicatorFragmentActivity {
    /**Pay Type**/
	public int payType = 1;
	/**Product**/
	public String choiceProduct = "";
	
	public int voucherBiz = 0;
	
	private TextView titleView = null;
	
	@Override
	protected int getMainViewResId() {
		return R.layout.fake_fragment_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.order_list_game);
		titleView = (TextView) findViewById(R.id.title);
		
		if (TextUtils.isEmpty(mTitleContent)) {
			mTitleContent = getString(R.string.order_list_game);
		}
		titleView.setText(mTitleContent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onPageSelectedAction(int position, Fragment fragment) {
		if (titleView != null) {
			// The entry tab is checked first, so it shows mTitleContent instead of the fixed tab
			// title.
			if (position == mComeinTab) {
				titleView.setText(mTitleContent);
			} else if (position == 0){
				titleView.setText(R.string.gamerecharge_game);
			} else {
				titleView.setText(R.string.gamerecharge_qq);
			}
		}
	}
	
	@Override
	protected void onInitFragmentEnd(int position, Fragment fragment) {
	}
	
	@Override
	protected void onDestroy() {

        super.onDestroy();
    }

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		// Tab order matters: parseIntent and onPageSelectedAction both treat position 0 as the
		// game tab and position 1 as the QQ tab.
		tabs.add(new TabInfo(this, 0, getString(R.string.gamerecharge_game), GameRechargeFragment.class));
		tabs.add(new TabInfo(this, 1, getString(R.string.gamerecharge_qq), GameRechargeFragment2.class));
		return mCurrentTab;
	}

	@Override
	public boolean needMatchExpandParam() {
		return false;
	}

	@Override
	protected void parseIntent() {
		super.parseIntent();
		if (getIntent() != null) {
			if (TextUtils.isEmpty(mClickParams) == false) {
				try {
					JSONObject jsonobj = new JSONObject(mClickParams);
					// getInt and getString throw on a missing key. Fields read after the first
					// missing key keep their defaults.
					mCurrentTab = jsonobj.getInt("tab");
					payType = jsonobj.getInt("pay_type");
					choiceProduct = jsonobj.getString("choice_product");
					voucherBiz = jsonobj.getInt("voucher_biz");
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The tab from the click params is flipped here. A "tab" of 1 opens position 0
				// (GameRechargeFragment) and any other value opens position 1
				// (GameRechargeFragment2), following the order used in supplyTabs. This also runs
				// after a JSONException, so it flips whatever mCurrentTab holds at that point.
				if (mCurrentTab == 1) {
					mCurrentTab = 0;
				} else {
					mCurrentTab = 1;
				}
			}
		}
	}

	/**
	 * Puts the top-up's provider on its order: the name and the first service number of the
	 * service's cp info under the key ("qq_charge" or "game_charge").
	 */
	void putProvider(GetOrderParam param, String key) {
		String cpInfo = getIntent().getStringExtra("CpInfoParams");
		if (TextUtils.isEmpty(cpInfo)) {
			return;
		}
		try {
			JSONObject provider = new JSONObject(new JSONObject(cpInfo).getString(key));
			param.putOrderExtra("cp_name", provider.getString("provider"));
			param.putOrderExtra("cp_number", provider.getString("number").split(";")[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getServiceName() {
		return getClass().getName();
	}

	@Override
	public String getServiceNameByUrl() {		
		return null;
	}

	@Override
	public Integer remindCode() {
		return null;
	}
}
