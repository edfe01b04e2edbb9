/*
 * Shows a cinema ticket order passed in through the intent and lets the user pay for it,
 * optionally with a voucher. onCreate reads the order and builds the views, then loadOrderData
 * fills the screen, queries movie vouchers, starts an asynchronous voucher load and starts the
 * countdown. applyBestVoucher chooses a voucher and refreshAmount turns that choice into payAmount
 * and the price lines shown for each payment channel. pay() packs this state into a GetOrderParam
 * for PaymentViewGroup, and results come back through onPaymentFeedback. startCountdown posts
 * message 1 to the handler while the order is still valid, and onDestroy clears pending messages.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.Product;
import so.contacts.hub.http.OrderEntity;
import so.contacts.hub.payment.GetOrderParam;
import so.contacts.hub.payment.PaymentCallback;
import so.contacts.hub.payment.PaymentViewGroup;
import so.contacts.hub.payment.channel.PaymentChannel;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.remind.utils.RemindSettings;
import so.contacts.hub.smartscene.near.NearSearchUtil;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCinemaStore;
import so.contacts.hub.thirdparty.cinema.utils.SelectedCity;
import so.contacts.hub.thirdparty.cinema.core.DetailMovieOrder;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.widget.CommGroupView;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.yellow.data.Voucher;

public class CinemaPaymentActivity extends BaseRemindActivity implements
		View.OnClickListener, PaymentCallback {
	private ImageView posterView;
	private TextView movieNameView;
	private TextView cinemaNameView;
	private TextView playTimeView;
	private TextView seatView;
	private TextView amountView;
	private EditText mobileView;
	TextView countdownView = null;
	private ImageLoader imageLoader = null;
	private TextView voucherView = null;
	private CommGroupView voucherGroupView = null;
	/**
	 * Vouchers offered in the picker; in the dialog they sit after a leading "don't use voucher"
	 * row.
	 */
	List<Voucher> vouchers;
	/**
	 * Null means no voucher is applied.
	 */
	Voucher selectedVoucher;
	/**
	 * Per-ticket price as a float, compared against each voucher's min_consume.
	 */
	float unitPrice;
	private PaymentViewGroup paymentView;
	/**
	 * Amount after the voucher, in the same hundredth units as order.getAmount(); this is what
	 * pay() sends.
	 */
	private int payAmount;
	/**
	 * Dialog row of the selection: 0 is the "don't use" row, so a voucher at list position i is
	 * row i + 1.
	 */
	int selectedVoucherIndex;
	private DetailMovieOrder order;
	/**
	 * Becomes true only after a successful payment, after which pay() shows the cannot-pay dialog
	 * instead.
	 */
	private boolean paying = false;
	Handler handler = new PaymentHandler(this);
	private String cinemaAddress;
	CommonDialog dialog;

	private void initViews() {
		setTitle(R.string.payment);
		posterView = (ImageView) findViewById(R.id.poster);
		movieNameView = (TextView) findViewById(R.id.movieName);
		cinemaNameView = (TextView) findViewById(R.id.cinemaName);
		playTimeView = (TextView) findViewById(R.id.playTime);
		seatView = (TextView) findViewById(R.id.seats);
		amountView = (TextView) findViewById(R.id.amount);
		mobileView = (EditText) findViewById(R.id.mobile);
		// The mobile number comes from the order and is display-only.
		mobileView.setEnabled(false);
		paymentView = (PaymentViewGroup) findViewById(R.id.payment);
		paymentView.setPaymentCallback(this);
		paymentView.setPaymentMode(RemindSettings.isTabRemind() ? 2 : 1);

		voucherGroupView = (CommGroupView) findViewById(R.id.voucherGroup);
		voucherView = (TextView) findViewById(R.id.voucherTxt);
		voucherView.setOnClickListener(this);

		findViewById(R.id.pay).setOnClickListener(this);
	}

	/**
	 * 显示扣减多少
	 */
	private void showPriceLines(int originalPrice, int pricePerTicket) {
		// Both prices are shown only when the voucher lowered the amount; the second argument
		// receives payAmount, not a per-ticket figure.
		if (originalPrice > pricePerTicket) {
			for (int channel : PaymentChannel.CHANNEL_TYPES) {
				paymentView.setPayPriceWithDiscount(channel,  
						getString(R.string.payment_amount_format,
								CinemaUtils.formatPrice(originalPrice)),
						getString(R.string.payment_amount_format,
								CinemaUtils.formatPrice(pricePerTicket)));
			}
		} else {
			for (int channel : PaymentChannel.CHANNEL_TYPES) {
				paymentView.setPayPrice(
						channel,
						String.format(
								getString(R.string.payment_amount_format),
								CinemaUtils.formatPrice(originalPrice)));
			}

		}
	}

	final void showVoucher(Voucher v) {
		if (v == null) {
			voucherView.setText(R.string.dont_use_voucher);
		} else {
			// The remark is appended only when present; showVoucherDialog builds its rows the same
			// way.
			if (TextUtils.isEmpty(v.consume_remark)) {
				voucherView.setText(v.description);
			} else {
				voucherView.setText(v.description + v.consume_remark);
			}
		}
	}

	private void loadOrderData() {

		// A positive mark price replaces the order amount, so every later price calculation starts
		// from it.
		int dbPrice = order.getMark_price();
		if (dbPrice > 0) {
			order.setAmount(dbPrice);
		}
		imageLoader = new ImageLoaderBuilder(this).build();
		imageLoader.displayImage(order.getMovie_photo_url(), posterView);
		movieNameView.setText(order.getMovie_name());
		cinemaNameView.setText(getString(R.string.cinema_name,
				order.getCinema_name()));
		// The play time is parsed from the server format and reformatted to month, day, hour and
		// minute.
		String dateTime = DateUtil.format(
				DateUtil.parse(order.getPlay_time(),
						"yyyy-MM-dd HH:mm:ss"),
				"MM\u6708dd\u65e5 HH:mm");
		playTimeView
				.setText(getString(R.string.play_time, dateTime));
		amountView.setText(getString(R.string.amount_pay_real, CinemaUtils.formatPrice(order.getAmount())));
		mobileView.setText(order.getMobile());
		String seats = CinemaUtils.trimSegments(order.getSeat());

		// Several seats are shortened to the first seat plus a count, e.g. "A1,A2,A3" becomes "A1"
		// followed by multiple_seats formatted with 3.
		if (!TextUtils.isEmpty(seats) && seats.contains(",")
				&& seats.split(",").length > 1) {
			String firstSeat = seats.split(",")[0];
			int seatCount = seats.split(",").length == 0 ? 1 : seats
					.split(",").length;			
			String extraSeats = String.format(getResources().getString(R.string.multiple_seats),seatCount);
			seats = firstSeat + extraSeats;
		}
		seatView.setText(getString(R.string.seats, seats));

		vouchers = Config.getDatabaseHelper().getVoucherDao()
				.queryVouchersByScope(Voucher.VoucherScope.Movie, 0, 0, 1);
		// Vouchers are also reloaded asynchronously after the database query above fills the list.
		loadVouchers();
		startCountdown();
	}

	final void startCountdown() {
		countdownView = (TextView) findViewById(R.id.countdown);
		long leftTime = 0;
		Date validDate = DateUtil.parse(order.getValid_time(),
				"yyyy-MM-dd HH:mm:ss");
		if (validDate != null) {
			leftTime = validDate.getTime() - System.currentTimeMillis();
		}
		// Once the valid time has passed, or cannot be parsed, the pay button and countdown are
		// hidden and any pending tick is removed so the countdown stops.
		if (leftTime <= 0) {
			countdownView.setText(R.string.payment_timeout);
			countdownView.setTextColor(0xFF0000);
			findViewById(R.id.pay).setVisibility(android.view.View.GONE);
			countdownView.setVisibility(android.view.View.GONE);
			handler.removeMessages(1);
		} else {
			String time = DateUtil.formatDuration(leftTime, getString(R.string.second));
			String timeStr = getString(R.string.valid_countdown, time);

			Spannable spanStr = new SpannableString(timeStr);
			ForegroundColorSpan ss = new ForegroundColorSpan(getResources()
					.getColor(R.color.theme_red));
			// The first character and the duration text are coloured; start and end both come from
			// indexOf(time), so the second span covers exactly the duration.
			spanStr.setSpan(ss, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ForegroundColorSpan ss2 = new ForegroundColorSpan(getResources()
					.getColor(R.color.theme_red));
			int start = timeStr.indexOf(time);
			int end = timeStr.indexOf(time);
			spanStr.setSpan(ss2, start, end + time.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			countdownView.setText(spanStr);
			countdownView.setVisibility(android.view.View.VISIBLE);
			// refresh the countdown every second
			handler.sendEmptyMessageDelayed(1, 1000L);
		}
	}

	private void loadVouchers() {
		showLoadingDialog(true);
		Config.execute(new VoucherLoadTask(this));
	}

	final void applyBestVoucher() {
		// With no vouchers the group is hidden and the full amount is used.
		if (vouchers == null || vouchers.isEmpty()) {
			selectedVoucher = null;
			voucherGroupView.setVisibility(android.view.View.GONE);
			selectedVoucherIndex = 0;
		} else {
			// The per-ticket price uses integer division, e.g. amount 7001 for 2 tickets gives
			// 3500 before formatting.
			unitPrice = AmountCalculator.toFloat(CinemaUtils
					.formatPrice(order.getAmount() / order.getQuantity()));
			// After sorting, the first voucher is the default choice, shown as dialog row 1.
			Collections.sort(vouchers, new VoucherComparator2(this));
			selectedVoucher = vouchers.get(0);
			selectedVoucherIndex = 1;

			// A preferred voucher id in Config wins if it is in the list and its minimum spend
			// fits the per-ticket price; otherwise the sorted first voucher stays.
			if (Config.voucherId != 0) {
				for (int i = 0; i < vouchers.size(); i++) {
					if (Config.voucherId == vouchers.get(i).id
							&& vouchers.get(i).min_consume <= unitPrice) {
						selectedVoucher = vouchers.get(i);
						selectedVoucherIndex = i + 1;
						break;
					}
				}
			} else {
				selectedVoucherIndex = 1;
			}
			
			// Whichever voucher was chosen is dropped when its minimum spend exceeds the
			// per-ticket price, falling back to the "don't use" row.
			if (selectedVoucher.min_consume > unitPrice) {
				selectedVoucherIndex = 0;
				selectedVoucher = null;
			}
			showVoucher(selectedVoucher);
			voucherGroupView.setVisibility(android.view.View.VISIBLE);
		}
		// Both branches end here, so the price lines are always redrawn after a voucher choice.
		refreshAmount();
	}

	private void showVoucherDialog() {
		// Without vouchers the picker never opens; the group is hidden in that case anyway.
		if (vouchers == null || vouchers.isEmpty()) {
			return;
		}
		ArrayList<String> datas = new ArrayList<String>();
		final CommonDialog dialog = CommonDialogFactory
				.getListCommonDialog(this);

		datas.add(getString(R.string.dont_use_voucher));
		for (Voucher v : vouchers) {
			if (TextUtils.isEmpty(v.consume_remark))
				datas.add(v.description);
			else
				datas.add(v.description + v.consume_remark);
		}

		dialog.setTitle(R.string.select_voucher);

		dialog.setSingleChoiceListViewDatas(datas);
		// Pre-checks the current row, which matches the dialog rows because row 0 is the "don't
		// use" entry.
		dialog.getListView().setItemChecked(selectedVoucherIndex, true);
		CommonDialog.setListViewHeightBasedOnChildren(dialog.getListView(),
				6);

		dialog.setListViewItemClickListener(new VoucherItemClickListener2(this,
				dialog));
		dialog.show();
	}

	final void refreshAmount() {
		payAmount = order.getAmount();
		if (selectedVoucher != null) {
			// Voucher money is scaled by 100 to match order units, e.g. money 5.0 becomes 500.
			int voucherValue = (int) (100 * selectedVoucher.money);
			payAmount = AmountCalculator.calculatePayAmount(payAmount, voucherValue);
		}
		showPriceLines(order.getAmount(), payAmount);

	}

	private void pay() {
		if (paying == false) {
			//统计支付宝&微信
			if(paymentView.getCurrentSelectPay().payType == 1){
				AnalyticsUtil.onEvent(this, "cnt_movie_pay_ali");
			}else if(paymentView.getCurrentSelectPay().payType == 2){
				AnalyticsUtil.onEvent(this, "cnt_movie_pay_weixin");
			}
			AnalyticsUtil.onEvent(this, "cnt_movie_pay");
			GetOrderParam gop = new GetOrderParam();
			if (selectedVoucher != null) {
				gop.setVoucherId(selectedVoucher.id);
			}
			gop.setAmount(payAmount);
			gop.setOrderNo(order.getOrder_no());
			gop.setProductType(Product.cinema.getProductType());
			gop.setProductId(Product.cinema.getProductId());
			// The full order is attached along with the order number so the payment layer receives
			// all order details.
			gop.setOrderEntity(OrderEntity.create(order, DetailMovieOrder.class));
			gop.putOrderExtra("cp_name", order.getCp_name());
			gop.putOrderExtra("cp_number", order.getCp_number());
			gop.putPayExtra("movie_name", getString(R.string.movie_order_name,
					order.getMovie_name(), order.getQuantity()));
			
			paymentView.startPayment(gop);
		} else {
			// Reached only after an earlier success has set paying.
			showFailureDialog();
		}
	}

	private void onPaySuccess() {
		// 支付成功清空存储的支付成功的影院ID
		SelectedCinemaStore.setLastCinemaId(-1L);
		DebugLog.logInfo("dev_user",
				"onPaymentFeedbackSuccess! store buyed cinema...ID:"
						+ SelectedCinemaStore.getLastCinemaId());
		paying = true;
		if (order != null) {
			NearSearchUtil.searchNearby(order.getCinema_name(), cinemaAddress,
					SelectedCity.getInstance().getCityName(),
					order.getPlay_time(), 2);
		}
		// The screen closes right after success, so no further clicks reach pay().
		finish(); // 支付完成立即finish，
	}

	private void onPayCancel() {
		// 暂未处理
	}

	private void showFailureDialog() {
		dialog = CommonDialogFactory.getOkCommonDialog(this);
		dialog.setTitle(R.string.dialog_title_notice);
		dialog.setMessage(R.string.cant_pay_tip);
		dialog.setOkButtonClickListener(new DismissClickListener(this));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voucherTxt:
			showVoucherDialog();
			AnalyticsUtil.onEvent(this, "cnt_movie_pay_coupon");
			break;
		case R.id.pay:
			pay();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinema_payment);
		// Reset on entry so a true left over from an earlier payment is not read as success for
		// payment type 2.
		ContactsApp.paySucceeded = false;
		if (getIntent() != null) {
			order = (DetailMovieOrder) getIntent()
					.getSerializableExtra("movie_order_detail");
			cinemaAddress = getIntent().getStringExtra("cinema_address");
		}

		// Every later step reads order, so without it the screen closes before any view is set up.
		if (order != null) {
			initViews();
			loadOrderData();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes queued countdown ticks so none arrive after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onPaymentFeedback(int payType, Throwable e, int resultCode,
			Map<String, String> extra) {
		DebugLog.logInfo("dev_user", "onPaymentFeedback:" + payType
				+ " & resultCode:" + resultCode);
		
		// When the feedback reports a successful order carrying coupon ids, the voucher list is
		// reloaded.
		if(extra!=null && "true".equalsIgnoreCase(extra.get("isOrderSuccess"))){
			if(extra.get("coupon_ids") != null){
				loadVouchers();
			}
		}
		// Payment type 2 decides success from the shared ContactsApp.paySucceeded flag; other
		// types use resultCode, where 4 is success, 2 is cancel and any other code is ignored.
		if (payType == 2) {
			if (ContactsApp.paySucceeded) {
				onPaySuccess();
			} else {
				onPayCancel();
			}
		} else {
			switch (resultCode) {
			case 4:
				onPaySuccess();
				break;
			case 2:
				onPayCancel();
				break;
			default:
				break;
			}
		}
	}
}
