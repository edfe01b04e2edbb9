/*
 * Screen shown while a taxi order waits for a driver to accept it. onCreate reads the order data
 * from the Intent, builds the views and the AMap map, starts the countdown and driver-count
 * display on the main thread, and then starts a HandlerThread worker. The worker runs the
 * KuaidiApi calls, which report back to the main-thread WaitReplyHandler through the MSG_ codes.
 * Fields such as countdownSeconds, driverCount, orderId and timeoutAction are shared between the
 * two threads. The wait ends when a query reports state 3, which opens the driver screen, or
 * through the cancel dialog or the switch dialog.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.dratavia.kd.R;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.businessbean.SimpleListDataBean;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.KuaidiApi;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.KuaidiDrivers;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiCancelOrderRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiOrderQueryRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiOrderRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiQueryTaxiRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiCancelOrderResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderQueryResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiQueryTaxiResponse;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.ProcessHelper;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

/**
 * 提交订单中，等待应答页面
 */
public class TaxiWaitReplyActivity extends BaseRemindActivity implements View.OnClickListener, AMapLocationListener, LocationSource {
	
	/**
	 * AMap's listener, set in activate and cleared in deactivate; location fixes are forwarded
	 * only while it is non-null.
	 */
	private LocationSource.OnLocationChangedListener locationListener;
	/**
	 * Created on the first activate call; null means location updates are not running.
	 */
	private LocationManagerProxy locationManager;
	private MapView mapView = null;
	private TextView driverCountView = null;
	private TextView countdownView = null;
	private ProgressBar progressBar = null;
	/**
	 * Message codes for uiHandler, and the worker's last two, run from 0x2001 to 0x2009.
	 */
	static final int MSG_DRIVER_COUNT = 0x2001;
	static final int MSG_COUNTDOWN = 0x2002;
	static final int MSG_DRIVERS_LOADED = 0x2003;
	static final int MSG_ORDER_MATCHED = 0x2004;
	static final int MSG_RESERVED_ORDER_STATE = 0x2005;
	static final int MSG_CANCEL_ORDER_DONE = 0x2006;
	static final int MSG_WAIT_TIMEOUT = 0x2007;
	static final int MSG_RESTART_QUERY = 0x2008;
	static final int MSG_STOP_WORKER = 0x2009;
	/**
	 * Coordinates default to 0 when the Intent has no extras; they feed order submission, the
	 * nearby-driver query and the switch path.
	 */
	double longitude = 0;
	double latitude = 0;
	String fromAddress = "";
	String toAddress = "";
	/**
	 * Taken from the Intent and replaced by submitOrder on success; every later query and cancel
	 * uses the current value.
	 */
	private long orderId;
	String phone;
	/**
	 * Changes only when a query reply carries a driver count.
	 */
	private int driverCount = 0;
	/**
	 * The wait length in seconds, also used as the progress bar's max; it is lowered by one on
	 * each MSG_COUNTDOWN tick and reset to 180 by submitOrder.
	 */
	private int countdownSeconds = 180;
	/**
	 * Set the first time the early-timeout branch in queryTaxiOrder fires; nothing shown resets
	 * it, so that branch posts MSG_WAIT_TIMEOUT at most once per instance.
	 */
	private boolean retryScheduled = false;
	/** 提示后的操作选择 */
	int timeoutAction = 0;
	/** 消息通知状态 */
	int notifyState;
	/** 高德地图 */
	private AMap amap;
	private UiSettings uiSettings;
	/**
	 * Kept so the switch path can read the city; it stays null until a fix arrives while the map
	 * listener is attached.
	 */
	AMapLocation lastLocation;
	/**
	 * The switch dialog; showSwitchDialog checks it so that a second copy is not opened while one
	 * is showing.
	 */
	CommonDialog dialog;
	WaitReplyHandler2 workerHandler;
	HandlerThread workerThread;
	private List<KuaidiDrivers> drivers = null;
	private int stage = 1;
	
	/**
	 * Built in a field initializer, so it binds to the main looper that creates the activity.
	 */
	Handler uiHandler = new WaitReplyHandler(this);
	
	/**
	 * getStringExtra returns null for a missing key, so the "" defaults of the address fields can
	 * become null here; a null Intent keeps all the defaults.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if(intent != null) {
			longitude = intent.getDoubleExtra(ApiConstants.fromLng,0);
			latitude = intent.getDoubleExtra(ApiConstants.fromLat,0);
			fromAddress = intent.getStringExtra(ApiConstants.fromAddress);
			toAddress = intent.getStringExtra(ApiConstants.toAddress);
			orderId = intent.getLongExtra(ApiConstants.orderId, 0);
			phone = intent.getStringExtra(ApiConstants.phoneNumber);
		}
	}
	
	/**
	 * mapView.onCreate must receive the saved state before initMap calls getMap. With its max set
	 * to 180, the progress bar starts full and drains as the countdown falls.
	 */
	private void initViews(Bundle savedInstanceState) {
		
		setTitle(R.string.taxi_kuaidi_wait_reply_title);
		findViewById(R.id.wait_reply_cancel_btn).setOnClickListener(this);
		findViewById(R.id.wait_reply_title_cancel).setOnClickListener(this);
		
		mapView = (MapView) findViewById(R.id.wait_reply_map);
		mapView.onCreate(savedInstanceState);
		driverCountView = (TextView) findViewById(R.id.wait_reply_driver_count);
		countdownView = (TextView) findViewById(R.id.wait_reply_countdown);
		progressBar = (ProgressBar) findViewById(R.id.wait_reply_progress);
		progressBar.setMax(countdownSeconds);
	}
	
	/**
	 * Needs initMap to have set amap. Adds one marker per driver, all sharing one icon descriptor;
	 * markers from earlier calls stay until amap.clear in onDestroy.
	 */
	void addDriverMarkers(List<KuaidiDrivers> drivers) {
		BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(com.dratavia.kd.R.drawable.kd_nearby_car);
		for (int i = 0; i < drivers.size(); i++) {
			KuaidiDrivers d = drivers.get(i);
			MarkerOptions options = new MarkerOptions();
			LatLng latlng = new LatLng(d.getLat(), d.getLng());
			options.position(latlng);
			options.icon(descriptor);
			amap.addMarker(options);
		}
	}
	
	/**
	 * Copies the driver's name, phone, licence and position from the query reply into a
	 * KuaidiDrivers, and passes it to the next screen together with the orderId and phone. This
	 * screen finishes in both branches.
	 */
	void onOrderMatched(KuaidiOrderQueryResponse qResponse) {
		AnalyticsUtil.onEvent(TaxiWaitReplyActivity.this, "cnt_taxi_kuaidi_waitforcar");
		Intent intent = new Intent(TaxiWaitReplyActivity.this,
				DriverReceivedOrderActivity.class);
		KuaidiDrivers driver = new KuaidiDrivers();
		driver.setName(qResponse.driverName);
		driver.setPhone(qResponse.driverPhone);
		driver.setLicense(qResponse.driverLicense);
		driver.setLat(qResponse.driverLat);
		driver.setLng(qResponse.driverLng);
		intent.putExtra(KuaidiDrivers.class.getSimpleName(), driver);
		intent.putExtra(ApiConstants.orderId, orderId);
		intent.putExtra(ApiConstants.phoneNumber, phone);
	
		finish();
		// In the background the order and driver details are stored in the taxi prefs with the
		// save time, and the intent goes to a notification instead of being started.
		if (!ProcessHelper.isAppInForeground(TaxiWaitReplyActivity.this)) {
			SharedPreferences.Editor p = TaxiHelper.getPrefs(this).edit();
			p.putString(ApiConstants.saveState, DriverReceivedOrderActivity.class.getSimpleName());
			p.putLong(ApiConstants.saveTime, System.currentTimeMillis());
			p.putLong(ApiConstants.orderId, orderId);
			p.putString(ApiConstants.carNumber, driver.getLicense());
			p.putString(ApiConstants.driverName, driver.getName());
			p.putString(ApiConstants.phoneNumber, phone);
			p.putString(ApiConstants.driverPhone, driver.getPhone());
			p.putFloat(ApiConstants.driverLat, driver.getLat().floatValue());
			p.putFloat(ApiConstants.driverLng, driver.getLng().floatValue());
			p.commit();
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
					.setContentTitle(getString(R.string.kd_wait_reply_over_tip))
					.setContentText(getString(R.string.wait_reply_over_text, driver.getLicense()))
					.setWhen(System.currentTimeMillis())
					.setSmallIcon(R.drawable.icon);
			TaxiHelper.showTaxiNotification(this, builder.build(), intent);
		}else {
			startActivity(intent);
		}
	}

	/** 初始化高德地图 */
	private void initMap() {
		// The map is set up only once. setLocationSource(this) comes before
		// setMyLocationEnabled(true) so that AMap uses this class's activate to get locations.
		if (amap == null) {
			amap = mapView.getMap();
			uiSettings = amap.getUiSettings();
			amap.setMapType(AMap.MAP_TYPE_NORMAL);
			amap.setLocationSource(this);
			uiSettings.setZoomControlsEnabled(false);
			uiSettings.setMyLocationButtonEnabled(false);
			MyLocationStyle myLocationStyle = new MyLocationStyle();
			myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(com.dratavia.kd.R.drawable.dratavia_driver_pic_car));
			myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
			myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
			myLocationStyle.strokeWidth(0f);
			amap.setMyLocationStyle(myLocationStyle);
			amap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
		}
		// These are sent on every call; MSG_COUNTDOWN starts the one-second loop in
		// updateCountdownView.
		uiHandler.sendEmptyMessage(MSG_DRIVER_COUNT);
		uiHandler.sendEmptyMessage(MSG_COUNTDOWN);
	}
	
	private void startWorkerThread() {
		
		// workerHandler is built on this thread's looper, so its messages run off the main thread.
		// onDestroy and the dialog listeners use workerHandler without a null check, so it must be
		// assigned during onCreate.
		workerThread = new HandlerThread("TaxiWaitReply");
		workerThread.start();
		workerHandler = new WaitReplyHandler2(this, workerThread.getLooper());
		workerHandler.sendEmptyMessage(4097);
		workerHandler.sendEmptyMessage(4098);
	}
	/**
	 * 查询订单状态
	 */
	final void queryTaxiOrder() {
		// Runs on the worker thread. Exceptions are swallowed. On a null reply or a non-zero
		// err_code the query is posted again one second later.
		DebugLog.logDebug("TaxiWaitReplyActivity", "queryTaxiOrderResult");
		KuaidiOrderQueryRequest request = new KuaidiOrderQueryRequest();
		request.setOrderId(orderId);
		KuaidiOrderQueryResponse qResponse = null;
		try {
			qResponse = (KuaidiOrderQueryResponse) KuaidiApi
					.requestSync(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reply states other than 2 and 3 post nothing, so polling stops there.
		if (qResponse != null && qResponse.err_code == 0) {
			Integer orderState = qResponse.orderState;
			Integer driverCount = qResponse.driverCount;
			if (driverCount != null) {
				this.driverCount = driverCount.intValue();
				uiHandler.sendEmptyMessage(MSG_DRIVER_COUNT);
			}
			// A missing state counts as still waiting.
			if (orderState == null)
				orderState = 2;

			/** 已有司机接受订单 */
			if (orderState == 3) {
				// After an accept no new query is posted, so polling ends here and the main thread
				// takes the reply.
				Message m = uiHandler.obtainMessage();
				m.what = MSG_ORDER_MATCHED;
				m.obj = qResponse;
				uiHandler.sendMessage(m);
			}
			/** 没有司机接受订单,如果时间剩余150 */
			else if (orderState == 2) {
				// Example: the countdown starts at 180 and drops once a second, so it first falls
				// below 150, at 149, about 31 seconds in. The first waiting reply after that shows
				// the timeout prompt once, and polling carries on.
				if (countdownSeconds < 150 && !retryScheduled) {
					retryScheduled = true;
					notifyState = 0;
					uiHandler.sendEmptyMessage(MSG_WAIT_TIMEOUT);
					workerHandler.sendEmptyMessageDelayed(4097, 1000);
				} else {
					workerHandler.sendEmptyMessageDelayed(4097, 1000);
				}

			}
		} else {
			workerHandler.sendEmptyMessageDelayed(4097, 1000);
		}
	}
	
	/**查询附近快的司机 */
	final void queryNearbyDrivers() {
		// A result is posted only on a success reply; a null drivers list inside it is skipped by
		// WaitReplyHandler.
		KuaidiQueryTaxiRequest request = new KuaidiQueryTaxiRequest();
		request.setLat(latitude);
		request.setLng(longitude);
		KuaidiQueryTaxiResponse response = (KuaidiQueryTaxiResponse) KuaidiApi
				.requestSync(request);

		if (response != null && response.err_code == 0) {
			Message m = uiHandler.obtainMessage();
			m.obj = response.drivers;
			m.what = MSG_DRIVERS_LOADED;
			uiHandler.sendMessage(m);
		}
	}
	
	/**取消订单 */
	final void cancelOrder() {
		KuaidiCancelOrderRequest request = new KuaidiCancelOrderRequest();
		request.setOrderId(orderId);
		KuaidiCancelOrderResponse response = (KuaidiCancelOrderResponse) KuaidiApi
				.requestSync(request);

		/** 无论取消订单结果如何，都默认成功 */
		uiHandler.sendEmptyMessage(MSG_CANCEL_ORDER_DONE);
	}
	
	/** 提交订单 */
	final void submitOrder() {
		// Type 0 with gcj02 coordinates. On failure nothing is posted, so neither the countdown
		// nor the query loop restarts.
		KuaidiOrderRequest request = new KuaidiOrderRequest();
		request.setType(0);
		request.setFrom(fromAddress);
		request.setTo(toAddress);
		request.setFlat(latitude);
		request.setFlng(longitude);
		request.setPmob(phone);
		request.setGeotype("gcj02");
		KuaidiOrderResponse kdResponse = (KuaidiOrderResponse) KuaidiApi
				.requestSync(request);

		if (kdResponse != null && kdResponse.err_code == 0) {
			// The new order id replaces the old one, so later queries and cancels target this
			// order.
			orderId = kdResponse.orderId;
			countdownSeconds = 180;
			uiHandler.sendEmptyMessage(MSG_COUNTDOWN);
			workerHandler.sendEmptyMessage(4097);
		}
	}
	/**
	 * The span covers only the number. Example: with a 4-character prefix and a count of 12,
	 * characters 4 to 6 are shown in red at 25dp.
	 */
	final void updateDriverCountView() {
		String count = String.valueOf(driverCount);
		String prefix = getString(R.string.taxi_kuaidi_wait_reply_driver_prompt_prefix);
		String suffix = getString(R.string.taxi_kuaidi_wait_reply_driver_prompt_suffix);
		int prefixLen = prefix.length();
		int countLen = count.length();
		String mark = prefix + count + suffix;
		SpannableString ss = new SpannableString(mark);
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(
				com.dratavia.kd.R.color.kd_main_red)), prefixLen, prefixLen
				+ countLen,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(25, true), prefixLen, prefixLen + countLen, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		driverCountView.setText(ss);
	}
	
	/**
	 * Shows the current value and then lowers it, so a start of 180 gives 181 ticks, ending when 0
	 * is shown about 180 seconds later.
	 */
	final void updateCountdownView() {

		String second = String.valueOf(countdownSeconds);
		String prefix = getString(R.string.taxi_kuaidi_wait_reply_countdown_prefix);
		String suffix = getString(R.string.taxi_kuaidi_wait_reply_countdown_suffix);
		int prefixLen = prefix.length();
		int countLen = second.length();
		String remain = prefix + second + suffix;
		SpannableString rs = new SpannableString(remain);
		rs.setSpan(new ForegroundColorSpan(getResources().getColor(
				com.dratavia.kd.R.color.bg_split_line)), prefixLen, prefixLen
				+ countLen,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		countdownView.setText(rs);
		progressBar.setProgress(countdownSeconds);

		if (countdownSeconds > 0) {
			countdownSeconds--;
			uiHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
		} else {
			// Removing MSG_COUNTDOWN drops any tick still queued, so the loop stops at zero.
			uiHandler.removeMessages(MSG_COUNTDOWN);
			// notifyState 1 marks a timeout from the countdown end; queryTaxiOrder's early check
			// sets 0.
			notifyState = 1;
			uiHandler.sendEmptyMessage(MSG_WAIT_TIMEOUT);
		}
	}
	
	final void showSwitchDialog() {
		// The dialog cannot be cancelled by touch or Back, so the user must pick the single list
		// row (switch) or the retry button.
		if (dialog == null || !dialog.isShowing()) {
			dialog = CommonDialogFactory.getListCommonDialog(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			List<SimpleListDataBean> d = new ArrayList<SimpleListDataBean>();
			SimpleListDataBean s = new SimpleListDataBean();
			s.setName(getString(R.string.taxi_kuaidi_driver_prompt1));
			s.setIcon("dratavia_icon_taxi_didi");
			d.add(s);
			dialog.setTitle(R.string.taxi_kuaidi_waitreply_dialog_title);
			dialog.setListViewDatas(d);
			dialog.getOkButton().setVisibility(View.VISIBLE);
			dialog.getOkButton().setText(R.string.taxi_kuaidi_retry);
			dialog.getOkButton().setTextColor(getResources().getColorStateList(R.color.taxi_kuaidi_text_color_selector));
			dialog.setListViewItemClickListener(new DriverListItemClickListener(this));
			dialog.setOkButtonClickListener(new WaitReplyRetryListener(this));
			dialog.show();
		}
	}
	
	/**
	 * Yes goes to WaitDialogCancelOrderListener, No to WaitDialogDismissListener. A new dialog is
	 * built on every call.
	 */
	private void showCancelDialog() {
		final CommonDialog dialog = CommonDialogFactory.getOkCancelCommonDialog(this);
		dialog.getTitleTextView().setText(R.string.taxi_kuaidi_is_cancel);
		dialog.getMessageTextView().setVisibility(View.GONE);
		dialog.setOkButton(getString(R.string.rb_yes));
		dialog.getOkButton().setTextColor(getResources().getColorStateList(R.color.taxi_kuaidi_text_color_selector));
		dialog.setCancelButton(getString(R.string.rb_no));
		dialog.setOkButtonClickListener(new WaitDialogCancelOrderListener(this, dialog));
		dialog.setCancelButtonClickListener(new WaitDialogDismissListener(this, dialog));
		dialog.show();
	}
	
	
	/** 以下是高德地图实现的接口的方法 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		locationListener = listener;
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, -1, 2000, this);

			amap.moveCamera(CameraUpdateFactory.zoomTo(16));
		}

	}

	@Override
	public void deactivate() {
		locationListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destory();
		}
		locationManager = null;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// lastLocation updates only while AMap's listener is attached.
		if (locationListener != null && location != null) {
			locationListener.onLocationChanged(location);
			lastLocation = location;
		}
	}

	/**
	 * The platform LocationListener callbacks are left empty; only the AMapLocation callback above
	 * is used.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	
	

	/**
	 * The order matters: the extras must be read before the worker starts using the coordinates
	 * and orderId, and initViews must set mapView before initMap reads it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_wait_reply_activity);
		readIntentExtras();
		initViews(savedInstanceState);
		initMap();
		startWorkerThread();
	}

	@Override
	public void onBackPressed() {
		showCancelDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**取消订单返回 */
		case R.id.wait_reply_title_cancel:
			showCancelDialog();
			break;
		case R.id.wait_reply_cancel_btn:
			showCancelDialog();
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Clearing uiHandler stops the countdown loop and any UI work still queued. The two worker
		// messages are then handled in order on its looper.
		super.onDestroy();
		if (amap != null) {
			amap.clear();
		}
		if(mapView != null) {
			mapView.onDestroy();
			mapView.clearAnimation();
		}
		deactivate();
		if(uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
		}
		workerHandler.sendEmptyMessage(4097);
		workerHandler.sendEmptyMessage(MSG_STOP_WORKER);
	}

	/**
	 * onResume, onPause and onSaveInstanceState forward the activity's lifecycle to the MapView.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
}
