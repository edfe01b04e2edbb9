/*
 * Collects the fare for an accepted ride and pays it through a single default payment channel.
 * onCreate must build the views before loading order data, because loading writes the driver name
 * and car number into those views. Order data comes from the launching intent or, when it has no
 * order id, from values saved to the taxi preferences. While the order is unfinished, each pause
 * saves them again with the screen name and a time stamp, which TaxiHomeActivity uses to reopen
 * this screen within 90 minutes. A payment feedback state of 4 shows the result page and clears
 * the saved state.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.payment.GetOrderParam;
import so.contacts.hub.payment.PaymentCallback;
import so.contacts.hub.payment.PaymentResultActivity;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.channel.PaymentChannel;
import so.contacts.hub.payment.ui.PaymentResult;
import so.contacts.hub.thirdparty.taxi.TaxiHelper;
import so.contacts.hub.thirdparty.taxi.kuaidi.api.ApiConstants;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;

/**
 * 计价界面
 */
public class TaxiPaymentActivity extends BaseActivity implements TextWatcher, View.OnClickListener, PaymentCallback {
	
	///////////////////////// 内部常量  /////////////////////////
	
	private static final String		LOG_TAG = "TaxiPaymentActivity";
	
	
	///////////////////////// XML 变量 /////////////////////////
	
	private TextView payTypeView, driverNameView, carNumberView;	//司机姓名和车牌
	
	/**
	 * Both TextWatcher callbacks of this activity watch this field; onTextChanged rewrites its
	 * text to keep at most two decimals.
	 */
	EditText priceInput; // 司机提交的支付费用
	
	private FrameLayout paymentContainer; // 支付方式列表的容器
	
	private ImageView callIcon;	// 给司机打电话的icon
	
	///////////////////////// 内部变量 /////////////////////////

	
	
	/**
	 * 订单/支付需要用到的参数
	 */
	GetOrderParam orderParam;
	
	/** 支付控制 */
	PaymentViewGroup paymentViewGroup;
	
	/** 可用的支付通道 */
	private ArrayList<PaymentChannel> paymentChannels;
	
	/**
	 * 订单号
	 */
	long orderId;
	
	private String driverPhone;	//司机手机号
	
	/**
	 * carColor is saved and restored under the phoneNumber key, so it round-trips through the
	 * preferences under that name.
	 */
	String carNumber, driverName, payOffer, carColor;
	
	private int payType;		//支付方式
	
	/**
	 * Set just before finishing after a successful payment so the onPause that follows does not
	 * save the state again.
	 */
	private boolean orderSucceeded = false;	//订单是否成功
	
	
	/** 
	 * 初始化订单参数
	 *   */
	private void initOrderParams() {
		// Order data is loaded before the payment parameters are created; when there is no intent
		// it finishes the screen, but control still returns here.
		loadIntentData();
		// 生成订单所需要的参数
		orderParam = new GetOrderParam();
		orderParam.setServiceType(17);
		orderParam.setProductType(16);
	}

	/**
	 * intent中没有订单号时，从sharepreference读取之前保存的参数,
	 * 否则直接加载intent中的参数
	 */
	private void loadIntentData() {
		
		Intent intent = getIntent();
		if (intent != null) {
			orderId = intent.getLongExtra(ApiConstants.orderId, -1);
			// -1 means the intent had no order id, which is the case when TaxiHomeActivity reopens
			// this screen with a plain intent; every field is then read from the values onPause
			// stored.
			if (orderId == -1) {
				//从Preferences中读取
				SharedPreferences prefs = TaxiHelper.getPrefs(this);
				orderId = prefs.getLong(ApiConstants.orderId, -1);
				carNumber = prefs.getString(ApiConstants.carNumber, "");
				driverName = prefs.getString(ApiConstants.driverName, "");
				carColor = prefs.getString(ApiConstants.phoneNumber, "");
				driverPhone = prefs.getString(ApiConstants.driverPhone, "");
				payType = prefs.getInt(ApiConstants.offerId, -1);
			} else {
				carNumber = intent.getStringExtra(ApiConstants.carNumber);
				driverName = intent.getStringExtra(ApiConstants.driverName);
				carColor = intent.getStringExtra(ApiConstants.phoneNumber);
				driverPhone = intent.getStringExtra(ApiConstants.driverPhone);
				payType = intent.getIntExtra(ApiConstants.offerId, -1);
			}
			
			// Only offer 1 has a label; any other value, including -1 when nothing was stored,
			// leaves payOffer null, and that null goes into the result extras.
			switch (payType) {
			
			case 1:
				payOffer = this.getString(R.string.taxi_pay_offer_1);
				break;

			default:
				break;
			}
			
			carNumberView.setText(carNumber);
			driverNameView.setText(driverName);
		} else {
			this.finish();
		}
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		
		setTitle(R.string.taxi_title_payment);
		
		
		//快捷支付提醒
		payTypeView = (TextView) findViewById(R.id.payment_remind);
		payTypeView.setVisibility(View.VISIBLE);
		payTypeView.setText(R.string.taxi_title_payment_type);
		payTypeView.setTextColor(getResources().getColor(R.color.color_4d4d4d));
		payTypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		
		//返回按钮
		findViewById(R.id.btn_leftregion).setOnClickListener(this);
		
		//支付按钮
		findViewById(R.id.taxi_pay).setOnClickListener(this);
		
		priceInput = (EditText) findViewById(R.id.price_edt);
		priceInput.addTextChangedListener(this);
		
		paymentContainer = (FrameLayout) findViewById(R.id.payway_content);
		paymentChannels = new ArrayList<PaymentChannel>();
		
		// 支付方式
		paymentChannels.add(PaymentChannel.createDefault(this));
		
		paymentViewGroup = new PaymentViewGroup(this, paymentChannels);
		paymentViewGroup.setPaymentCallback(this);
		paymentContainer.addView(paymentViewGroup);
		paymentViewGroup.setPaymentMode(3);
		
		// Each channel starts with the generic hint; afterTextChanged replaces it with the typed
		// price.
		for (int index = 0; index < paymentChannels.size(); index++) {
			paymentViewGroup.setPriceHint(paymentChannels.get(index).payType,
					getString(R.string.payment_price_hint));
		}
		
		// 接单司机信息
		callIcon = (ImageView) findViewById(R.id.taxi_driver_dial);
		driverNameView = (TextView) findViewById(R.id.driver_name);
		carNumberView = (TextView) findViewById(R.id.car_number);
		callIcon.setOnClickListener(this);
		
	}

	
	/**
	 * 支付成功，显示支付结果页并结束当前页面
	 */
	final void onPaymentSuccess() {
		
		// The result is built from the channel currently selected; pay_money comes from that
		// channel's params, not from priceInput.
		PaymentChannel paid = paymentViewGroup.getCurrentSelectPay();
		PaymentResult result = new PaymentResult(orderParam, 3);
		result.setPayType(paid.payType);
		result.setState(4);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pay_type", this.getString(R.string.taxi_title_payment_type));
		params.put("pay_money", paid.params.get("pay_money"));
		params.put("car_number", carNumber);
		params.put("driver_name", driverName);
		params.put("pay_offer", payOffer);
		params.put("out_trade_no", orderId + "");
		result.setExtras(params);
		// The result is stored as the shared last result and read back through getLastResult for
		// the result page intent.
		PaymentViewGroup.setLastResult(result);

		// 创建结果页面的intent
		Intent intent = new Intent(this, PaymentResultActivity.class);
		intent.putExtra("result", PaymentViewGroup.getLastResult());
		startActivity(intent);

		finishAndClearState();
	}

	/**
	 * 提交支付
	 */
	private void submitPayment() {
		
		DebugLog.logInfo("TaxiPaymentActivity", "kuaidi  orderId:" + orderId);
		
		String priceStr = priceInput.getText().toString().trim();
		// The typed price is only checked for being non-blank here; a blank entry shows a toast
		// and starts no request.
		if (!TextUtils.isEmpty(priceStr)) {
			Config.execute(new PaymentRequestTask(this));
		} else {
			Toast.makeText(this, R.string.taxi_price_empty, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	/***
	 * 订单成功，不再保存状态
	 */
	private void finishAndClearState() {
		// The flag must be set before finish so onPause skips saving. Only saveState is removed,
		// which is enough for TaxiHomeActivity's check to fail; the other saved values stay in
		// place.
		orderSucceeded = true;
		finish();
		TaxiHelper.getPrefs(this).edit().remove(ApiConstants.saveState).commit();
	}
	

	/**
	 * 是否已经支付的提示框
	 */
	private void showExitDialog() {
		// Shown for both the back key and the title back button, so neither leaves the screen
		// directly; the listener classes decide what OK and Cancel do.
		CommonDialog dialog = CommonDialogFactory.getOkCancelCommonDialog(this);
		dialog.getTitleTextView().setText(R.string.taxi_title_payment_exitdialog);
		dialog.getMessageTextView().setVisibility(View.GONE);
		dialog.setOkButtonClickListener(new ExitDialogOkListener(this, dialog));
		dialog.setCancelButtonClickListener(new PaymentDialogDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String priceStr = s.toString().trim();

		String qrPriceStr = null;
		// Blank input restores the generic hint; otherwise the hint shows the trimmed price in the
		// taxi_price_set format.
		if (!TextUtils.isEmpty(priceStr)) {
			qrPriceStr = getString(R.string.taxi_price_set, priceStr);
		} else {
			qrPriceStr = getString(R.string.payment_price_hint);
		}

		for (int index = 0; index < paymentChannels.size(); index++) {
			paymentViewGroup.setPriceHint(paymentChannels.get(index).payType, qrPriceStr);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onBackPressed() {
		showExitDialog();
	}

	/**
	 * 系统控件的点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_leftregion: {
				showExitDialog();
				break;
			}
			case R.id.taxi_pay: {
				submitPayment();
				break;
			}
			case R.id.taxi_driver_dial: {
				// ACTION_CALL dials at once without a confirmation screen and needs the call
				// permission.
				Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + driverPhone));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				break;
			}
		}
	}

	////////////////////////////////////// 生命周期   //////////////////////////////////////////
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxi_payment);
		initViews();
		
		initOrderParams();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause before success stores the screen name and time stamp that TaxiHomeActivity
		// checks, plus the order fields that loadIntentData restores when reopened without an
		// order id.
		if (!orderSucceeded) {
			//订单尚未成功前，记录状态
			DebugLog.logWarn(LOG_TAG, "order not success ,save state TaxiPaymentActivity!");
			SharedPreferences.Editor editor = TaxiHelper.getPrefs(this).edit();
			editor.putString(ApiConstants.saveState, this.getClass().getSimpleName());
			editor.putLong(ApiConstants.saveTime, System.currentTimeMillis());
			
			editor.putLong(ApiConstants.orderId, orderId);
			editor.putString(ApiConstants.carNumber, carNumber);
			editor.putString(ApiConstants.driverName, driverName);
			editor.putString(ApiConstants.phoneNumber, carColor);
			editor.putString(ApiConstants.driverPhone, driverPhone);
			editor.putInt(ApiConstants.offerId, payType);
			editor.commit();
		}
	}
	
	

	//页面消息处理
	Handler hanlder = new PaymentMessageHandler(this);
	
	@Override
	public void onPaymentFeedback(int from, Throwable error, int state, Map<String, String> paras) {
		// State 4 is the same success value that onPaymentSuccess sets; it shows the result page
		// and closes the screen.
		if (state == 4) {
			//支付成功
			onPaymentSuccess();
		}
	}

	
	@Override
	public void onTextChanged(CharSequence keyword,
			int start, int before, int count) {
		
		// Keeps at most two digits after the point. Example: "12.345" has the point at index 2 and
		// 6-1-2 = 3 digits after it, so it becomes "12.34". The later checks use the shortened
		// value. setText calls this method again, and the new text then passes.
		if(keyword.toString().contains(".")){
			if(keyword.length()-1-keyword.toString().indexOf(".") > 2){
				keyword = keyword.toString().subSequence(0, 
						keyword.toString().indexOf(".")+3);  
				priceInput.setText(keyword);  
				priceInput.setSelection(keyword.length()); 
			}
		}
		
		// A lone "." becomes "0." with the cursor after the point.
		if(keyword.toString().trim().substring(0).equals(".")){  
			keyword = "0"+keyword;  
			priceInput.setText(keyword);  
			priceInput.setSelection(2);  
		}
		
		// A leading zero followed by anything but a point collapses to "0"; for example "05"
		// becomes "0", while "0.5" is kept.
		if(keyword.toString().startsWith("0")
				&&keyword.toString().trim().length()>1){  
			if(!keyword.toString().substring(1, 2).equals(".")){  
				priceInput.setText(keyword.subSequence(0, 1));  
				priceInput.setSelection(1);  
			}  
		}  
	}

}
