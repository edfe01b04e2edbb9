/*
 * Hosts the ride-hailing home screen: three fixed tabs over a non-swipeable pager, each tab paired
 * by index with one provider fragment. On creation it may hand off to a saved payment or
 * driver-accepted screen, then builds the provider list, binds tab names and icons from it, and
 * attaches the fragments. A JSON parameter string can carry a provider type, a type flag and a
 * phone number. The phone number is passed to TaxiHelper, and when the flag is 1 the matching
 * provider tab is opened. Tab clicks, a result code of 8 and the back key all go through the
 * current or target fragment.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.adapter.TaxiPagerAdapter;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.taxi.H5BaseFragment;
import so.contacts.hub.thirdparty.taxi.TaxiBaseFragment;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.didi.ui.DidiTaxiFragment;
import so.contacts.hub.thirdparty.taxi.uber.ui.UberHomeFragment;
import so.contacts.hub.thirdparty.taxi.bean.TaxiCPInfoBean;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.widget.CustomViewPager;
import so.contacts.hub.widget.ProgressDialog;

/**
 * 专车入口界面，包含专车服务商列表及其对应的fragment
 */
public class TaxiHomeActivity extends BaseRemindActivity implements View.OnClickListener {


	private RelativeLayout	tab1Layout, tab2Layout, tab3Layout;
	private TextView	tab1Text, tab2Text, tab3Text;
	private ImageView	tab1Icon, tab2Icon, tab3Icon, actionIcon;
	private List<TextView>			tabTexts				= new ArrayList<TextView>();
	private List<RelativeLayout>	tabLayouts				= new ArrayList<RelativeLayout>();
	private List<ImageView>			tabIcons				= new ArrayList<ImageView>();
	/**
	 * Provider pages in tab order; index i here must match index i of cpInfoList and of the three
	 * tab view lists, because every tab method indexes all of them with the same number.
	 */
	private List<TaxiBaseFragment> cpFragments  = new ArrayList<TaxiBaseFragment>();
	public CustomViewPager viewPager;
	
	private TaxiPagerAdapter pagerAdapter = null;
	
	private ProgressDialog progressDialog = null;
	
	private List<TaxiCPInfoBean> cpInfoList = null;
	
	private Integer cpType = 0;	//消息中的服务商类型
	
	private Integer type = 0;	//消息中的type字段
	
	private String mobile = "";	//消息中的手机号
	
    /**
     * Receives the messages queued by postStatusMessage; what it does with them is decided by
     * HomeMessageHandler.
     */
    Handler  handler = new HomeMessageHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/**
		 * 检测是否有待操作的支付,跳转支付或者显示抢单信息
		 */
		
		redirectToPendingOrder();
		
		//清除用户当前订单信息
		
		TaxiHelper.clearTaxiInfo(this);
		
		// finish() inside redirectToPendingOrder does not end this method, so the layout, provider
		// list and tabs are still built even when another screen has been started.
		setContentView(R.layout.taxi_home);
		
		//初始化服务商信息
		
		initCpInfo();
		
		// initViews reads cpInfoList, so initCpInfo must run before it.
		initViews();
		
		/*
		 * 从跳转消息中获取的参数处理
		 * 如果有跳转参数，则解析对应数据：
		 * 
		 * mClickParams，跳转时目标功能的参数
		 */
		
		/**
		 * 根据消息中的服务商类型，判断是否需要切换到对应服务商界面
		 */
		if (!TextUtils.isEmpty(mClickParams)) {
			
			// A missing key or a non-integer value makes getInt or getString throw; fields set
			// before the failure keep their new values and startTaxi is skipped. Example:
			// {"cptype":2,"type":1} without "mobile" still sets cpType 2 and type 1.
			try {
				JSONObject jsobj = new JSONObject(mClickParams);
				cpType = jsobj.getInt("cptype");
				type = jsobj.getInt("type");
				mobile = jsobj.getString("mobile");
				
				//设置用户手机号，供各服务商使用
				TaxiHelper.startTaxi(this, "", "", "",  "", "", "", "", mobile);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Runs after initViews because it switches tabs through the pager and tab views; without
		// parameters cpType stays 0, which matches none of the provider types 1 to 3, so the first
		// tab stays selected.
		autoOpenMatchingCp();
		
	}
	
	
	/**
	 * 判断是否有待支付或者待接单的状态，有则跳转相应界面
	 */
	private void redirectToPendingOrder() {
		SharedPreferences prefs = TaxiHelper.getPrefs(this);
		String stateStr = prefs.getString(ApiConstants.saveState, null);
		long savedTime = prefs.getLong(ApiConstants.saveTime, -1);
		// With no saved time the default -1 makes the interval one more than the current clock
		// value, so the 90-minute test (5,400,000 ms) fails and nothing is redirected.
		long interval = System.currentTimeMillis() - savedTime;
		//90分钟内才跳转
		if (!TextUtils.isEmpty(stateStr) && interval < 90*60*1000) {
			// The saved state is the simple class name of the screen to resume, as
			// TaxiPaymentActivity.onPause writes it; any other recent non-empty value still
			// finishes this screen without starting anything.
			if (stateStr.equals(TaxiPaymentActivity.class.getSimpleName())) {
				//跳转支付页面
				Intent intent = new Intent(this, TaxiPaymentActivity.class);
				startActivity(intent);
			} else if (stateStr.equals(DriverReceivedOrderActivity.class.getSimpleName())){
				//跳转接单信息页
				Intent intent = new Intent(this, DriverReceivedOrderActivity.class);
				startActivity(intent);
			}
			finish();
		}
	}
	
	
	/**
	 * 设置某个tab为选中状态
	 * @param index
	 */
	@SuppressLint("ResourceAsColor") private void selectTab(int index) {
		// Only an index below the tab count changes anything.
		if (index < tabLayouts.size()) {
			for (int i = 0;i < tabLayouts.size();i ++) {
				if (i != index ) {
					tabLayouts.get(i).setBackgroundColor(getResources().getColor(R.color.color_4d4d4d));
					tabLayouts.get(i).setPressed(false);
				} else {
					tabLayouts.get(i).setBackgroundColor(getResources().getColor(R.color.taxi_tab_selected_bg));
					tabLayouts.get(i).setPressed(true);
				}	
			}
			
			for (int i = 0;i < tabTexts.size();i ++) {
				if (i != index ) {
					tabTexts.get(i).setTextColor(getResources().getColor(R.color.taxi_tab_text_color));	
				} else {
					tabTexts.get(i).setTextColor(getResources().getColor(R.color.taxi_tab_selected_text_color));
				}	
			}
			
			//切换服务商界面，设置标题和URL
			this.setTitle(cpFragments.get(index).getTitleText());
			
			// After the colours, the selected fragment's title is applied only if non-empty (see
			// setTitle), and its URL text is queued to the handler as message 3.
			postStatusMessage(cpFragments.get(index).getUrlText());
		}
		
	}
	
	
	/**
	 * 根据消息中的服务商类型自动打开对应的服务商
	 */
	private void autoOpenMatchingCp() {
		
		if (CommonUtils.isEmpty(cpInfoList)) {
			return;
		}
		
		for (int i = 0; i< cpInfoList.size(); i++) {
			// Only type 1 switches tabs; the Didi and Uber branches take no action. A match
			// switches even to a disabled tab, since disabling only stops clicks.
			if (cpInfoList.get(i).cp_type == cpType) {
				if (type == 1) {
					this.switchToTab(i);
				} else if (cpType == 2) {
					//滴滴
				} else if (cpType == 3) {
					//Uber
				}
			}
		}
		
		
	}
	
	
	/**
	 * 设置某个tab为不可用的状态
	 * @param index
	 */
	private void disableTab(int index) {
		if (index < tabLayouts.size()) {
			// The alpha only dims the tab; setEnabled(false) is what stops the layout from
			// delivering clicks to onClick.
			tabIcons.get(index).setAlpha(0.5f);;
			tabTexts.get(index).setAlpha(0.5f);;
			tabLayouts.get(index).setEnabled(false);
		}
	}
	
	
	/**
	 * 初始化各界面元素,加载各服务商Fragment
	 */
	private void initViews() {
		
		//--------------Tab相关View------
		
		//Tab背景条
		tab1Layout = (RelativeLayout) this.findViewById(R.id.fragment_tab_1);
		tab2Layout = (RelativeLayout) this.findViewById(R.id.fragment_tab_2);
		tab3Layout = (RelativeLayout) this.findViewById(R.id.fragment_tab_3);
		tabLayouts.add(tab1Layout);
		tabLayouts.add(tab2Layout);
		tabLayouts.add(tab3Layout);
		
		//Tab的文字显示部分
		tab1Text = (TextView) this.findViewById(R.id.taxi_tab_1);
		tab2Text = (TextView) this.findViewById(R.id.taxi_tab_2);
		tab3Text = (TextView) this.findViewById(R.id.taxi_tab_3);
		tabTexts.add(tab1Text);
		tabTexts.add(tab2Text);
		tabTexts.add(tab3Text);
		
		//Tab的图标显示部分
		tab1Icon = (ImageView) this.findViewById(R.id.taxi_tab_1_icon);
		tab2Icon = (ImageView) this.findViewById(R.id.taxi_tab_2_icon);
		tab3Icon = (ImageView) this.findViewById(R.id.taxi_tab_3_icon);
		tabIcons.add(tab1Icon);
		tabIcons.add(tab2Icon);
		tabIcons.add(tab3Icon);
		
		
		//页面切换控件
		viewPager = (CustomViewPager) this.findViewById(R.id.viewpager);
		
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		
		
		//标题栏图标，随当前服务商切换
		actionIcon = (ImageView)this.findViewById(R.id.title_actionbar_icon);
		
		
		/*
		 * 配置tab内容
		 */
		for (int i = 0;i < cpInfoList.size(); i ++) {
			// Tab i takes the i-th bean after sorting, so cpInfoList can hold at most three
			// entries. Uber's bean has isEnable false, so its tab is dimmed and cannot be clicked.
			TaxiCPInfoBean info = cpInfoList.get(i);
			tabTexts.get(i).setText(info.cp_name);
			tabIcons.get(i).setImageResource(info.cp_icon);
			if (!info.isEnable) {
				disableTab(i);
			}
		}
		
		
		/*
		 * 注入各服务商Fragment
		 */
		
		//快的
		TaxiBaseFragment kuaidi = new KuaidiHomeFragment();
		
		//滴滴
		TaxiBaseFragment didi = new DidiTaxiFragment();
		
		//优步
		TaxiBaseFragment uber = new UberHomeFragment();
		
		// Fragments are added in a fixed Kuaidi, Didi, Uber order, independent of the sorted bean
		// list; tab labels and pages stay paired only while sorting leaves the beans in this same
		// order.
		cpFragments.add(kuaidi);
		cpFragments.add(didi);
		cpFragments.add(uber);
		
		FragmentManager fm = this.getSupportFragmentManager();
		pagerAdapter = new TaxiPagerAdapter(fm, cpFragments);
		
		viewPager.setOffscreenPageLimit(0);
		// Swiping is off, so pages change only through switchToTab, which keeps the tab highlight,
		// action icon and pager in step.
		viewPager.setCanScroll(false);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		
		//设置初始状态为选中第一个tab
		selectTab(0);
		// Replaces the fragment title that selectTab(0) applied with the first provider's name.
		this.setTitle(cpInfoList.get(0).cp_name);
		
		
		//返回按钮
		findViewById(R.id.back_layout).setOnClickListener(this);
		
	}

	
	
	/**
	 *  切换到Fragment
	 */
	private void switchToTab(int index) {
		TaxiBaseFragment cpFrag = cpFragments.get(index);
		
		//统计快的和滴滴的入口事件
		if (index == 0) {
			AnalyticsUtil.onEvent(this, "cnt_taxi_kuaidi_entry");
		} else if (index == 1) {
			AnalyticsUtil.onEvent(this, "cnt_taxi_didi_entry");
		}
		
		
		// isAssignableFrom also matches subclasses, so any H5BaseFragment descendant gets the
		// refresh icon.
		if (H5BaseFragment.class.isAssignableFrom(cpFrag.getClass())) {
			//该Fragment是H5的Fragment，则icon显示刷新
			actionIcon.setImageResource(R.drawable.title_refresh_icon);
		} else {
			//不是H5的Fragment，则显示另一图标
			actionIcon.setImageResource(R.drawable.sos_phone_call_icon);
		}
		
		viewPager.setCurrentItem(index, true);
		selectTab(index);
		// onRefresh runs after the pager and tab state are updated, so the fragment is already the
		// current page.
		cpFragments.get(index).onRefresh();
	}
	
	
	
	@Override
	public void onClick(View v) {
		
		/*
		 * 切换tab和页面前，给当前页面发送一个关闭事件
		 */
		cpFragments.get(viewPager.getCurrentItem()).onClose();
		
		// onClose goes to the current page on every click, including the back button and a tap on
		// the tab already shown, where no switch follows.
		switch (v.getId()) {

			case R.id.back_layout: {
				this.finish();
				break;
			}
			case R.id.fragment_tab_1: {
				if (viewPager.getCurrentItem() != 0) {
					switchToTab(0);
				}
				break;
			}
			case R.id.fragment_tab_2: {
				if (viewPager.getCurrentItem() != 1) {
					switchToTab(1);
				}
				break;
			}
			case R.id.fragment_tab_3: {
				if (viewPager.getCurrentItem() != 2) {
					switchToTab(2);
				}
				break;
			}
		}
		
	}

	
	/**
	 * 结果码为8时切换到第二个服务商页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 8 from any started screen selects the second tab (index 1) unless it is
		// already current.
		if (resultCode == 8) {
			if (viewPager.getCurrentItem() != 1) {
				switchToTab(1);
			}
		}
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handed to the current fragment instead of closing the activity, so leaving is up
		// to the fragment. Every key returns true, so other keys are reported as handled even
		// after the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//拦截返回事件到当前fragment
			if (viewPager.getCurrentItem() == 0) {
				cpFragments.get(0).onBackPressed();
			} else if (viewPager.getCurrentItem() == 1) {
				cpFragments.get(1).onBackPressed();
			} else if (viewPager.getCurrentItem() == 2) {
				cpFragments.get(2).onBackPressed();
			}
		} else {
			super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	
	
	@Override
	public void setTitle(int titleId) {
		// A zero resource id or empty text is ignored, so a fragment without a title keeps the
		// previous one.
		if (titleId != 0 ) {
			super.setTitle(titleId);
		}
	}
	

	@Override
	public void setTitle(CharSequence title) {
		if (!TextUtils.isEmpty(title)) {
			super.setTitle(title);
		}
	}

	public void postStatusMessage(String url) {
		Message message = new Message();
		// Code 3 is the message HomeMessageHandler receives from here; the URL is passed without
		// any check.
		message.what = 3;
		message.obj = url;
		handler.sendMessage(message);
	}
	
	/**
	 * 初始化服务商信息列表
	 */
	private void initCpInfo() {
		cpInfoList = new ArrayList<TaxiCPInfoBean>();
		
		TaxiCPInfoBean kuaidiBean = new TaxiCPInfoBean();
		kuaidiBean.cp_activity_name = "so.contacts.hub.thirdparty.taxi.kuaidi.ui.KuaidiHomeFragment";
		kuaidiBean.cp_icon = R.drawable.taxi_kuaidi_icon;
		kuaidiBean.cp_name = this.getString(R.string.taxi_cp_kuaidi);
		kuaidiBean.cp_type = 1;
		kuaidiBean.sort = 0;
		
		TaxiCPInfoBean didiBean = new TaxiCPInfoBean();
		didiBean.cp_activity_name = "so.contacts.hub.thirdparty.taxi.didi.ui.DidiTaxiH5Fragment";
		didiBean.cp_icon = R.drawable.taxi_didi_icon;
		didiBean.cp_name = this.getString(R.string.taxi_cp_didi);
		didiBean.cp_type = 2;
		didiBean.sort = 1;
		
		TaxiCPInfoBean uberBean = new TaxiCPInfoBean();
		uberBean.cp_activity_name = "so.contacts.hub.thirdparty.taxi.uber.ui.UberHomeFragment";
		uberBean.cp_icon = R.drawable.taxi_uber_icon;
		uberBean.cp_name = this.getString(R.string.taxi_cp_uber);
		uberBean.cp_type = 3;
		uberBean.sort = 2;
		uberBean.isEnable = false;
		
		
		// Collections.sort relies on TaxiCPInfoBean's own ordering, and that order decides which
		// tab shows which name and icon.
		cpInfoList.add(kuaidiBean);
		cpInfoList.add(didiBean);
		cpInfoList.add(uberBean);
		
		//按照服务商显示的优先级排序
		Collections.sort(cpInfoList);
	}


	
}
