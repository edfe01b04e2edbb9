/*
 * Shows one movie-ticket order, found in OrderMessageManager by the "pt_order_no" extra. Its
 * expand JSON is parsed with Gson into a DetailMovieOrder, and the provider, price and status
 * fields of the stored order bean are copied over it. loadOrder then calls updateStatus, which
 * calls bindStatusViews, which calls bindOrder: the pay, action and provider sections are shown or
 * hidden by status before the text fields are filled. bindOrder reads both order and orderBean, so
 * it runs only after loadOrder has set them. Taps open payment, send a cancel request, dial the
 * provider number or open a CMS service by id.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.msgcenter.MessageCenter;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.OrderNumber;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.msgcenter.bean.PTOrderStatus;
import so.contacts.hub.parser.ApiResponse;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.smartscene.BaseDetailAcitvity;
import so.contacts.hub.thirdparty.cinema.core.DetailMovieOrder;
import so.contacts.hub.thirdparty.cinema.core.OrderNumberParser;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.DateUtil;

public class MovieOrderDetailsActivity extends BaseDetailAcitvity implements View.OnClickListener {

	private ImageView cinemaImage;

	private TextView cinemaNameText;

	private TextView movieNameText;

	private ImageView statusIcon;

	private TextView playTimeText;

	private TextView ticketInfoText;

	private TextView digestText;

	private TextView timeText;

	private TextView addTimeText;

	private TextView mobileText;

	private View actionLayout;

	private View payView;

	private View cancelOrderView;

	private ImageLoader imageLoader;

	private TextView tradeNoText;

	private TextView amountText;

	private LinearLayout cinemaLayout;

	private TextView seatInfoText;

	private String photoUrl;

	private LinearLayout payLayout;

	private TextView statusText;

	private LinearLayout orderInfoLayout;

	private LinearLayout ticketLayout;

	private LinearLayout discountLayout = null;

	private TextView discountText = null;

	private View cpLayout;

	private View cpInfoLayout;

	private View nearbyView;

	private View taxiView;

	private ParserTask<ApiResponse> cancelTask;
	private String orderNo;
	private PTOrderBean orderBean;
	private DetailMovieOrder order;

	/**
	 * 更新订单状态
	 */
	private void updateStatus() {

		if (order != null) {
			int ptStatus = order.getPt_status();

			// Payment is offered only while the order awaits payment and has not timed out.
			if (ptStatus == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt() && !order.isTimeOut()) {
				// 显示“支付”选项
				payLayout.setVisibility(View.VISIBLE);
			}

			else {
				payLayout.setVisibility(View.GONE);
			}

			bindStatusViews();
		}

	}

	private void bindStatusViews() {

		mobileText.setVisibility(View.VISIBLE);
		digestText.setVisibility(View.VISIBLE);
		orderInfoLayout.setVisibility(View.VISIBLE);
		ticketLayout.setVisibility(View.VISIBLE);
		cpLayout.setVisibility(View.VISIBLE);

		// cpCount doubles for each of name, number and note that is empty, so it reaches 8 only
		// when all three are missing and the card is hidden; with only a name, it ends at 4 and
		// the card stays.
		int cpCount = 1;
		if (TextUtils.isEmpty(order.getCp_name())) {
			findViewById(R.id.cp_name_layout).setVisibility(View.GONE);
			cpCount *= 2;
		} else {
			((TextView) findViewById(R.id.cp_name)).setText(order.getCp_name());
		}

		if (TextUtils.isEmpty(order.getCp_number())) {
			findViewById(R.id.cp_number_layout).setVisibility(View.GONE);
			cpCount *= 2;
		} else {
			TextView numberText = (TextView) findViewById(R.id.cp_number);
			numberText.setText(order.getCp_number());
			numberText.setOnClickListener(this);
			// The number is underlined and clickable; onClick dials it.
			numberText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		}

		if (TextUtils.isEmpty(order.getCp_note())) {
			findViewById(R.id.cp_note_layout).setVisibility(View.GONE);
			cpCount *= 2;
		} else {
			((TextView) findViewById(R.id.cp_note)).setText(order.getCp_note());
		}

		if (cpCount == (1 * 2 * 2 * 2)) {
			cpInfoLayout.setVisibility(View.GONE);
		} else {
			cpInfoLayout.setVisibility(View.VISIBLE);
		}

		int ptStatus = order.getPt_status();

		// The pay layout starts hidden, and each status branch decides again; a status not listed
		// keeps it hidden and leaves actionLayout as it was.
		payLayout.setVisibility(View.GONE);

		if (ptStatus == PTOrderStatus.TRADE_SUCCESS.getStatusInt()) {
			payLayout.setVisibility(View.GONE);

			actionLayout.setVisibility(View.VISIBLE);

		} else if (ptStatus == PTOrderStatus.TRADE_PROCESS.getStatusInt()) {

			payLayout.setVisibility(View.GONE);

			actionLayout.setVisibility(View.VISIBLE);

		} else if (ptStatus == PTOrderStatus.ORDER_CANCEL.getStatusInt()) {
			payLayout.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
		} else if (ptStatus == PTOrderStatus.WAIT_BUYER_PAY.getStatusInt()) {
			if (order.isTimeOut()) {
				payLayout.setVisibility(View.GONE);
				actionLayout.setVisibility(View.GONE);
			} else {
				payLayout.setVisibility(View.VISIBLE);
				actionLayout.setVisibility(View.GONE);
			}
		} else if (ptStatus == PTOrderStatus.PAY_FAIL.getStatusInt()) {
			// Failed-payment and refund states switch the individual pay and cancel items, while
			// payLayout stays hidden from above.
			cancelOrderView.setVisibility(View.GONE);

			payView.setVisibility(View.VISIBLE);

			actionLayout.setVisibility(View.GONE);
		} else if (ptStatus == PTOrderStatus.REFUND_PROCESS.getStatusInt()) {
			cancelOrderView.setVisibility(View.GONE);

			payView.setVisibility(View.GONE);

			actionLayout.setVisibility(View.GONE);

		} else if (ptStatus == PTOrderStatus.REFUND_SUCCESS.getStatusInt()) {
			cancelOrderView.setVisibility(View.GONE);

			payView.setVisibility(View.GONE);

			actionLayout.setVisibility(View.GONE);

		}

		if (order != null) {
			bindOrder(order);
		}
	}

	private void bindOrder(DetailMovieOrder order) {

		tradeNoText.setText(order.getTrade_no());

		// Reparses the creation time and formats it without seconds.
		Date addTime = DateUtil.parse(order.getAdd_time(), "yyyy-MM-dd HH:mm:ss");
		String addTimeStr = DateUtil.format(addTime, "yyyy-MM-dd HH:mm");
		addTimeText.setText(addTimeStr);
		mobileText.setText(CinemaUtils.maskMiddle(order.getMobile()));

		String statusStr = order.showStatus();
		statusText.setText(statusStr);

		boolean isR = false;
		// The first message stored for this order supplies the digest and time, but only if the
		// status parsed from it equals the order's current status, with a timed-out order compared
		// as 0.
		List<PTMessageBean> messageBeanList = MessageCenter.getInstance().getMessagesByOrderNo(order.getOrder_no());
		if(messageBeanList != null && messageBeanList.get(0) != null){
			PTMessageBean ptMessageBean = messageBeanList.get(0);
			OrderNumber orderNumber = OrderNumberParser.getOrderNumber(ptMessageBean);
			if(orderNumber != null){
				int orderStatus = orderNumber.getPt_order_status();
				int currentStatus = (order.isTimeOut()) ? 0 : order.getPt_status();
				if(orderStatus == currentStatus){
					digestText.setText(ptMessageBean.getDigest());
					timeText.setText(DateUtil.formatTime(messageBeanList.get(0).getTime(), this));
					isR = true;
				}
			}
		}
		
		// Without a matching message, the digest shows the status text and the time row shows the
		// marked price, falling back to amount when it is 0; prices are in cents, so 3500 is
		// formatted from 35.0.
		if(isR == false){
			digestText.setText(statusStr);
			
			int mark_price = order.getMark_price();
			mark_price = mark_price != 0 ? mark_price : order.getAmount();
			timeText.setText(getString(R.string.movie_mark_price, CinemaUtils.formatPrice(mark_price / 100F)));
			
			// While a refund is in progress, a channel note is appended: one string for payment
			// types 1 and 3, another for type 2, and none for other types.
			if (PTOrderStatus.REFUND_PROCESS.equals(PTOrderStatus.getStatusBeen(orderBean.getStatus_code()))) {
				String d = digestText.getText().toString();
				  if (orderBean.getPayment_type() == 1 || orderBean.getPayment_type() == 3)
				{
					digestText.setText(d  + getString(R.string.movie_process_alipay));
				} else if (orderBean.getPayment_type() == 2) {
					digestText.setText( d + getString(R.string.movie_process_wxpay));
				} 
			}
		}
		amountText.setText("￥" + CinemaUtils.formatPrice(order.getAmount() / 100F));

		// The discount row appears only for a positive favo_price, also given in cents.
		long favoPrice = orderBean.getFavo_price();
		if (favoPrice > 0) {
			discountText.setText(String.format(getString(R.string.movie_order_discount), CinemaUtils.formatPrice(favoPrice / 100F)));
			discountLayout.setVisibility(View.VISIBLE);
		} else {
			discountLayout.setVisibility(View.GONE);
		}

		statusIcon.setImageResource(R.drawable.icon_movie);
		// -1 is the ARGB int for opaque white.
		cinemaNameText.setTextColor(-1);
		cinemaNameText.setText(getResources().getString(R.string.movie_ticket_text) + "-" + order.getCinema_name());
		movieNameText.setText(order.getMovie_name());

		Date playTime = DateUtil.parse(order.getPlay_time(), "yyyy-MM-dd HH:mm:ss");
		String playTimeStr = DateUtil.format(playTime, "MM月dd日 HH:mm");
		playTimeText.setText(playTimeStr);
		String seatNames = CinemaUtils.trimSegments(order.getSeat());
		// Only the first seat name is shown, followed by the formatted ticket count; with a single
		// seat, the whole trimmed string is used.
		String firstSeat = seatNames.split(",").length > 1 ? seatNames.split(",")[0] : seatNames;
		int quantity = order.getQuantity();
		String ticketInfo = firstSeat + String.format(getResources().getString(R.string.movie_order_ticket), quantity);
		ticketInfoText.setText(ticketInfo);

		seatInfoText.setText(ticketInfo);

		// photoUrl comes from the intent, but loadOrder replaces it with the order's own photo URL
		// once the expand is parsed.
		if (photoUrl != null) {
			imageLoader.displayImage(photoUrl, cinemaImage);
		}
	}

	/**
	 * A missing order shows a toast and finishes; an expand that fails to parse leaves order null,
	 * so the screen stays unbound without any message.
	 */
	private void loadOrder() {

		Intent intent = getIntent();
		if (intent != null) {
			orderNo = intent.getStringExtra("pt_order_no");
			photoUrl = intent.getStringExtra("movie_photo_url");

			orderBean = OrderMessageManager.getInstance().getOrderByOrderNo(orderNo);
			if(orderBean != null){

				try {
					order = new Gson().fromJson(orderBean.getExpand(), DetailMovieOrder.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}

				if (order != null) {
					
					//保存额外的元数据
					order.setMark_price(order.getAmount());
					order.setCp_id(orderBean.getCp_id());
					order.setCp_name(orderBean.getCp_name());
					order.setCp_note(orderBean.getCp_note());
					order.setCp_number(orderBean.getCp_number());
					order.setPt_status(orderBean.getStatus_code());
					
					
					// Overrides the intent's photo URL with the one from the order itself, which
					// may be null.
					photoUrl = order.getMovie_photo_url();
					
					order.setAmount(orderBean.getPrice());
					order.setCoupon_ids(orderBean.getCoupon_ids());
					order.setPt_status(orderBean.getStatus_code());
					updateStatus();
				}
			} else {
				Toast.makeText(this, R.string.cinema_error_empty_order_info, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	private void initViews() {
		statusIcon = (ImageView) findViewById(R.id.icon);
		playTimeText = (TextView) findViewById(R.id.play_time);
		ticketInfoText = (TextView) findViewById(R.id.ticket_info);
		digestText = (TextView) findViewById(R.id.msg_digest);
		timeText = (TextView) findViewById(R.id.msg_time);
		// The time row starts hidden; bindOrder still sets its text.
		timeText.setVisibility(View.GONE);
		movieNameText = (TextView) findViewById(R.id.movie_name);
		payLayout = (LinearLayout) findViewById(R.id.pay_layout);
		tradeNoText = (TextView) findViewById(R.id.trade_no);
		addTimeText = (TextView) findViewById(R.id.add_time);
		mobileText = (TextView) findViewById(R.id.mobile);
		orderInfoLayout = (LinearLayout) findViewById(R.id.order_info_layout);
		ticketLayout = (LinearLayout) findViewById(R.id.ticket_layout);
		amountText = (TextView) findViewById(R.id.amount);

		discountLayout = (LinearLayout)findViewById(R.id.price_discount_layout);
		discountText = (TextView)findViewById(R.id.discount_text);

		cinemaLayout = (LinearLayout) findViewById(R.id.cinema_summary_info_layout);
		cinemaImage = (ImageView) cinemaLayout.findViewById(R.id.img_cinema);
		// Lookups scoped to cinemaLayout find the summary card's title, not the screen header that
		// the next lines set through the activity.
		cinemaNameText = (TextView) cinemaLayout.findViewById(R.id.top_back_title);

		findViewById(R.id.top_back_button).setOnClickListener(this);
		((TextView) findViewById(R.id.top_back_title)).setText(R.string.movie_order_details_title);

		seatInfoText = (TextView) findViewById(R.id.movie_valid_tip);

		cpLayout = findViewById(R.id.menu_cp_info_layout);

		cpInfoLayout = findViewById(R.id.card_cp_info_layout);

		actionLayout = findViewById(R.id.action_layout);
		statusText = (TextView) findViewById(R.id.stauts);

		payView = findViewById(R.id.menu_item_pay);
		// Each menu item repeats the same icon and name ids, so every lookup is scoped to its own
		// item view.
		ImageView payIcon = ((ImageView) payView.findViewById(R.id.icon));
		TextView payName = ((TextView) payView.findViewById(R.id.name));
		payIcon.setImageResource(R.drawable.icon_movie_pay);
		payName.setText(getString(R.string.movie_to_pay));
		payView.setOnClickListener(this);

		cancelOrderView = findViewById(R.id.menu_item_cancel_order);
		ImageView cancelOrderIcon = ((ImageView) cancelOrderView.findViewById(R.id.icon));
		TextView cancelOrderName = ((TextView) cancelOrderView.findViewById(R.id.name));
		cancelOrderIcon.setImageResource(R.drawable.icon_movie_cancel);
		cancelOrderName.setText(getString(R.string.movie_cancel_order));
		cancelOrderView.setOnClickListener(this);

		nearbyView = findViewById(R.id.menu_item_cinema_nearby);
		ImageView cinemaNearbyIcon = ((ImageView) nearbyView.findViewById(R.id.icon));
		TextView cinemaNearbyName = ((TextView) nearbyView.findViewById(R.id.name));
		cinemaNearbyIcon.setImageResource(R.drawable.icon_movie_nearby);
		cinemaNearbyName.setText(getString(R.string.movie_my_movies_nearby));
		nearbyView.setOnClickListener(this);

		taxiView = findViewById(R.id.menu_item_nearby_taxi);
		ImageView nearbyTaxiIcon = ((ImageView) taxiView.findViewById(R.id.icon));
		TextView nearbyTaxiName = ((TextView) taxiView.findViewById(R.id.name));
		nearbyTaxiIcon.setImageResource(R.drawable.icon_movie_nearby_taxi);
		nearbyTaxiName.setText(getString(R.string.movie_nearby_taxi));
		taxiView.setOnClickListener(this);

	}

	private void cancelOrder() {
		// Taps are ignored while a cancel request is still running.
		if (cancelTask != null && cancelTask.isRunning())
			return;

		Map<String, String> params = new HashMap<String, String>();
		params.put("order_no", orderNo);

		cancelTask = new MovieOrderDetailsCallback(this, "http://pay.ticketapp.example/pay/order/cancel", params, 1, ApiResponse.class, this,
				null);
		cancelTask.execute();
	}

	private void payOrder() {
		// A timed-out order does nothing here and gives no feedback.
		boolean orderTimeOut = order.isTimeOut();
		if (!orderTimeOut) {
			openPayment(order);
		}
	}

	/**
	 * Looks up a CMS service by content id and dispatches its click action; an unknown id does
	 * nothing.
	 */
	public void openFunAction(int contentId) {
		FunView fun = Config.getDatabaseHelper().getCmsDataDao().getServiceById(contentId);
		if (fun != null) {
			ActionDispatcher.dispatch(this, fun.getClick_action(), fun.getId());
		}
	}

	public void openPayment(DetailMovieOrder order) {
		Intent intent = new Intent(MovieOrderDetailsActivity.this, CinemaPaymentActivity.class);
		intent.putExtra("movie_order_detail", order);
		startActivityForResult(intent, 0);
		AnalyticsUtil.onEvent(this, "cnt_movie_order");
	}

	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back_button:
			finish();
			break;
		case R.id.menu_item_cancel_order:
			cancelOrder();
			break;
		case R.id.menu_item_pay:
			payOrder();
			break;
		case R.id.cp_number:// 拨号电话
			ActionDispatcher.callPhone(this, order.getCp_number());
			break;
		case R.id.menu_item_nearby_taxi:// 一键叫车
			AnalyticsUtil.onEvent(this, "cnt_notify_card_item_cinema_taxi");
			// The content ids are passed unchanged to openFunAction after an analytics event.
			openFunAction(19);
			break;
		case R.id.menu_item_cinema_nearby:// 附近电影院
			AnalyticsUtil.onEvent(this, "cnt_notify_card_item_cinema_near");
			openFunAction(1007);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movie_order_details);

		// The loader is created before loadOrder, because bindOrder uses it for the cinema image.
		imageLoader = new ImageLoaderBuilder(this).build();

		initViews();
		loadOrder();
	}

}
