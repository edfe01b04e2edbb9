/*
 * Lets the user pick seats for one cinema showing and passes the selection to the order screen.
 * onCreate reads the showing's ids from click parameters or intent extras and, unless mpId is -1,
 * starts a seat query whose listener gets this activity and the empty view. The seat map widget
 * reports taps through selectSeat and deselectSeat, which keep selectedSeats, the chips in
 * seatContainer and the pay button text in step. Pressing pay packs the seats and showing details
 * into a DetailMovieOrder for CinemaCreateOrderActivity. A result that asks for a refresh clears
 * the selection and queries the seats again.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.cinema.core.CinemaRequestParams;
import so.contacts.hub.thirdparty.cinema.core.DetailMovieOrder;
import so.contacts.hub.thirdparty.cinema.resp.CinemaSeatResp;
import so.contacts.hub.thirdparty.cinema.resp.Seat;
import so.contacts.hub.thirdparty.cinema.resp.SeatRow;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;
import so.contacts.hub.thirdparty.cinema.widget.SeatSelectListener;
import so.contacts.hub.thirdparty.cinema.widget.SelectSeatThumView;
import so.contacts.hub.thirdparty.cinema.widget.SelectSeatView;
import so.contacts.hub.util.AmountCalculator;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.widget.CommEmptyView;
import so.contacts.hub.widget.CommonDialog;
import so.contacts.hub.widget.CommonDialogFactory;
import so.contacts.hub.yellow.data.Voucher;
import so.contacts.hub.yellow.data.Voucher.VoucherScope;

public class CinemaSelectSeatActivity extends BaseRemindActivity implements
		View.OnClickListener, SeatSelectListener,
		CommEmptyView.EmptyViewClickCallback {
	private SelectSeatView seatView;
	SelectSeatThumView thumView;
	/**
	 * Rows that the seat view and the selection callbacks index into; setupViews reads the first
	 * row's length as the column count, so this needs at least one row before that call.
	 */
	List<SeatRow> seatRows;
	CinemaSeatResp seatInfo;
	private LinearLayout seatContainer;
	private TextView payButton;
	/**
	 * Maps a "rowNo:seatNo" key to the chip shown for that seat in seatContainer; its size is the
	 * ticket count used for the price and the order.
	 */
	private HashMap<String, TextView> selectedSeats;
	private String cinemaAddress;
	private long mpId;
	private String moviePhotoUrl;
	private long cpId; // cinema provider id
	private CommEmptyView emptyView;
	private ParserTask seatRequest;
	/**
	 * Zero means no voucher applies, so updatePriceText charges the full price.
	 */
	private int unitPrice; // 电影优惠券金额（分）
	private TextView totalPriceView; // 优惠金额提示
	/**
	 * Receives the delayed message 1 that onSelectionReset posts.
	 */
	private Handler handler = new SeatSelectHandler(this);

	void showMessageDialog(String msg) {
		CommonDialog dialog = CommonDialogFactory.getOkCommonDialog(this);
		dialog.setTitle(R.string.tip_title);
		dialog.setMessage(msg);
		dialog.setOkButtonClickListener(new ExitDialogListener(this, dialog));
		dialog.show();
	}

	private void addSeatView(String key, String value) {
		// The first selected seat replaces whatever the container showed, such as the
		// remaining-count hint from showRemainingCount, and enables paying.
		if (selectedSeats.size() == 0) {
			seatContainer.removeAllViews();
			payButton.setEnabled(true);
		}

		TextView view = createSeatView();
		view.setBackgroundResource(R.drawable.movie_seat_selected);
		view.setText(value);
		// Keyed by row and seat number, so removeSeatView can find the chip again from the same
		// key that deselectSeat builds.
		selectedSeats.put(key, view);
	}

	/**
	 * 过滤seat，重新编码
	 * 
	 * @param movieSeatResp
	 */
	void buildSeatRows(CinemaSeatResp movieSeatResp) {
		List<SeatRow> seatRows = movieSeatResp.getData().getSeatRows();

		// 遍历rows，解析每个seat的类型：0 不存在，1 可选，2 已标记
		int maxSize = 0;
		for (SeatRow row : seatRows) {
			// Codes are comma separated: ZL and O (either case) become type 0, LK, W and S become
			// type 2, and any other code becomes type 1.
			String[] seats = row.getSeatString().split(",");
			List<Seat> seatList = new ArrayList<Seat>();
			for (int i = 0; i < seats.length; i++) {
				Seat seat = new Seat();
				seat.setCode(seats[i]);
				if ("ZL".equals(seats[i]) || "O".equalsIgnoreCase(seats[i])) {
					seat.setType(0);
				} else if ("LK".equals(seats[i]) || "W".equals(seats[i])
						|| "S".equals(seats[i])) {
					seat.setType(2);
				} else {
					seat.setType(1);
				}

				seatList.add(seat);
			}

			// maxSize is the longest row, which is the starting bound for the left trim.
			maxSize = seatList.size() > maxSize ? seatList.size() : maxSize;
			row.setSeats(seatList);
		}

		// left ends as the smallest index of a seat with a type other than 0 over all rows, and
		// right as the largest. Example: rows ZL,a,b,ZL and ZL,ZL,c,d have types 0,1,1,0 and
		// 0,0,1,1; the first row sets left 1 and right 2, the second keeps left 1 and raises right
		// to 3, so every row is cut to indices 1 to 3.
		int left = maxSize - 1;
		int right = 0;

		// 遍历行
		for (SeatRow row : seatRows) {
			List<Seat> seatList = row.getSeats();
			int len = seatList.size();

			int tleft = 0;
			int tright = len - 1;
			// 找每行第一个存在的座
			for (; tleft < len; tleft++) {
				if (seatList.get(tleft).getType() != 0) {
					break;
				}
			}

			left = left > tleft ? tleft : left;

			// 找每行最后一个存在的座
			for (; tright > -1; tright--) {
				if (seatList.get(tright).getType() != 0) {
					break;
				}
			}

			right = right < tright ? tright : right;
		}

		// 去掉左右边缘空的座位
		for (SeatRow row : seatRows) {
			// subList gives a view over each row's list, and every row gets the same length, right
			// - left + 1.
			row.setSeats(row.getSeats().subList(left, right + 1));
		}

		// 去掉上下边缘空的座位
		int up = 0;
		// up counts the leading rows that have no seat of a type other than 0; the loop stops at
		// the first row that has one.
		int down = seatRows.size() - 1;

		for (int i = 0, count = seatRows.size(); i < count; i++) {
			List<Seat> seatList = seatRows.get(i).getSeats();
			boolean isAvailable = false;
			for (int j = 0, recCount = seatList.size(); j < recCount; j++) {
				Seat seat = seatList.get(j);
				if (seat.getType() != 0) {
					isAvailable = true;
					break;
				}
			}

			if (!isAvailable) {
				up++;
			} else {
				break;
			}
		}

		// Walks back from the last row the same way, so the rows from up to down inclusive
		// survive.
		for (int i = seatRows.size() - 1; i > -1; i--) {
			List<Seat> seatList = seatRows.get(i).getSeats();
			boolean isAvailable = false;
			for (int j = 0, recCount = seatList.size(); j < recCount; j++) {
				Seat seat = seatList.get(j);
				if (seat.getType() != 0) {
					isAvailable = true;
					break;
				}
			}

			if (!isAvailable) {
				down--;
			} else {
				break;
			}
		}

		// Example: five rows where only rows 1 to 3 hold seats give up 1 and down 3, which keeps
		// subList(1, 4).
		movieSeatResp.getData().setSeatRows(seatRows.subList(up, down + 1));
	}

	private void removeSeatView(String key) {
		seatContainer.removeView(selectedSeats.get(key));
		selectedSeats.remove(key);

		// When the last chip goes, the hint comes back, which also disables the pay button;
		// seatInfo is checked because the hint reads its max seat count.
		if (selectedSeats.size() == 0 && seatInfo != null) {
			showRemainingCount();
		}
	}

	/**
	 * 从intent中读取参数
	 */
	private void readIntentParams() {
		if (getIntent() == null) {
			return;
		}
		Intent intent = getIntent();
		// A non-empty mClickParams takes precedence over the extras; in that path optLong reads a
		// missing cpid or mpid as 0, not -1, and a parse error is swallowed and leaves the fields
		// as they were.
		if (!TextUtils.isEmpty(mClickParams)) {
			try {
				JSONObject jsonObj = new JSONObject(mClickParams);
				cpId = jsonObj.optLong("cpid");
				mpId = jsonObj.optLong("mpid");
				moviePhotoUrl = jsonObj
						.optString("movie_photo_url");
				cinemaAddress = jsonObj
						.optString("cinema_address");
				setTitle(jsonObj.optString("cinema_name"));
			} catch (Exception e) {
			}
		} else {
			// -1 marks a missing id; onCreate checks mpId against it before loading.
			cpId = intent.getLongExtra("cpid", -1);
			mpId = intent.getLongExtra("mpid", -1);
			moviePhotoUrl = intent
					.getStringExtra("movie_photo_url");
			cinemaAddress = intent
					.getStringExtra("cinema_address");
			setTitle(intent.getStringExtra("cinema_name"));
		}
		// 底部提示文字
		TextView title = (TextView) findViewById(R.id.movie_select_seat_tip);
		// CpInfoParams is JSON with bottom_template and cplist; the # in the template is replaced
		// by the provider of the entry whose cp_id string equals cpId, so cpId 7 matches cp_id
		// "7".
		String initJson = getIntent()
				.getStringExtra("CpInfoParams");
		if (!TextUtils.isEmpty(initJson)) {
			String bottomTemplate = null;
			String cpName = null;
			try {
				JSONObject resultObj = new JSONObject(initJson);
				bottomTemplate = resultObj
						.getString("bottom_template");
				JSONArray dataArray = resultObj
						.getJSONArray("cplist");
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject cinemaAccount = dataArray.getJSONObject(i);
					String cpId_t = cinemaAccount
							.getString("cp_id");
					String cpId_ = cpId + "";
					if (cpId_t.equals(cpId_)) {
						cpName = cinemaAccount
								.getString("provider");
						break;
					}
				}
				// The tip text stays unchanged unless both the template and a matching provider
				// are found.
				if (!TextUtils.isEmpty(cpName)
						&& !TextUtils.isEmpty(bottomTemplate)) {
					title.setText(bottomTemplate.replace("#", cpName));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void loadSeatInfo() {
		// Drops the previous selection before every query, including the reloads from
		// onEmptyViewClick and onActivityResult.
		if (selectedSeats != null) {
			selectedSeats.clear();
		} else {
			selectedSeats = new HashMap<String, TextView>();
		}

		Map<String, String> params = CinemaRequestParams.buildSeatParams(cpId, mpId);

		// Kept in seatRequest so that onDestroy can cancel it.
		seatRequest = new SeatQueryListener(this, "http://service.example/movie/get_seat_info", params,
				CinemaSeatResp.class, this, emptyView);
		seatRequest.execute();
	}

	/**
	 * 根据api返回的数据初始化界面
	 */
	final void setupViews() {
		// 影院名称
		setTitle(seatInfo.getData().getCinemaName());

		// Reads seatInfo and seatRows, so both must be set before this runs.
		seatContainer = (LinearLayout) findViewById(R.id.seat_container);

		payButton = (TextView) findViewById(R.id.tv_pay);
		payButton.setOnClickListener(this);

		// 电影名称
		TextView movieNameTV = (TextView) findViewById(R.id.movie_name);
		movieNameTV.setText(seatInfo.getData().getMovieName());

		TextView movie3dTV = (TextView) findViewById(R.id.movie_3d);
		if (!TextUtils.isEmpty(seatInfo.getData().getEdition())) {
			movie3dTV.setVisibility(View.VISIBLE);
			movie3dTV.setText(seatInfo.getData().getEdition());
		}

		// 上映时间
		TextView screeningTimeTV = (TextView) findViewById(R.id.screening_time);
		screeningTimeTV.setText(DateUtil.format(seatInfo.getData().getPlayTime(),
				getString(R.string.movie_screening_time_reg_ex)));

		// 影厅
		TextView movieHallTV = (TextView) findViewById(R.id.movie_hall);
		movieHallTV.setText(getString(R.string.movie_hall_string, seatInfo.getData()
				.getHallName()));

		// 价格
		updatePriceText();
		// The column count comes from the first row's length, which is equal across rows after the
		// trim in buildSeatRows.
		seatView = (SelectSeatView) findViewById(R.id.seat);
		thumView = (SelectSeatThumView) findViewById(R.id.seat_thumb);
		seatView.setMaxSeats(seatInfo.getData().getMaxSeats());
		seatView.initSeats(seatRows.get(0).getSeats().size(), seatRows.size(), seatRows,
				thumView, 5);
		seatView.setOnSeatClickListener(this);

		// 获取电影优惠券
		List<Voucher> list = Config.getDatabaseHelper()
				.getVoucherDao()
				.queryVouchersByScope(VoucherScope.Movie, 0, 0, 1);
		// As the order form picks (the list comes largest first): the largest voucher whose minimum
		// the ticket price meets, or the voucher the user chose (Config.voucherId) when it meets it too.
		float ticketPrice = AmountCalculator.toFloat(CinemaUtils.formatPrice(seatInfo.getData().getPrice()));
		Voucher best = null;
		// Example: if vouchers A and then B both meet the price and Config.voucherId equals B's
		// id, the loop ends with B; with no id match, best stays A, the first eligible voucher.
		for (Voucher voucher : list) {
			if (voucher.min_consume <= ticketPrice && (best == null || voucher.id == Config.voucherId)) {
				best = voucher;
			}
		}
		if (best != null) {
			// unitPrice is only assigned here; money 5.5 gives 550.
			unitPrice = (int) (100f * best.money);
		}
		// The hint shows only for a positive amount.
		if (unitPrice > 0) {
			totalPriceView.setVisibility(View.VISIBLE);
			totalPriceView
					.setText(getString(R.string.cinema_goods_price, CinemaUtils
							.formatPrice(unitPrice)));
		}

	}

	private TextView createSeatView() {
		// Creates a chip and appends it to seatContainer with a 4dp right margin, so callers only
		// set its text and background.
		TextView view = new TextView(this);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.text_size_small));
		view.setTextColor(getResources().getColor(R.color.black));
		view.setGravity(Gravity.CENTER);

		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.rightMargin = CommonUtils.dipToPx(this, 4);
		seatContainer.addView(view, layoutParams);

		return view;
	}

	private void showRemainingCount() {
		// Disables paying and appends a hint with the max seat count; callers either clear the
		// container first or call this when no chips remain.
		payButton.setEnabled(false);

		TextView view = createSeatView();
		view.setText(getString(R.string.seat_remaining_hint,
				seatInfo.getData().getMaxSeats()));
	}

	/**
	 * 创建order，并跳转到创建订单页面
	 */
	private void submitOrder() {
		AnalyticsUtil.onEvent(this, "cnt_movie_order_makesure");
		Intent intent = new Intent(this, CinemaCreateOrderActivity.class);
		DetailMovieOrder order = new DetailMovieOrder();
		order.setOrder_title(getString(
				R.string.tiaoquan_dianying_cinema_order_title,
				seatInfo.getData().getCinemaName()));
		// amount is the full price per seat times the count; no voucher is applied here, unlike in
		// the pay button text.
		int amount = seatInfo.getData().getPrice() * selectedSeats.size();
		order.setAmount(amount);
		order.setQuantity(selectedSeats.size());
		order.setMovie_name(seatInfo.getData().getMovieName());
		order.setCinema_name(seatInfo.getData().getCinemaName());
		order.setRoom_name(seatInfo.getData().getHallName());
		order.setPlay_time(DateUtil.format(seatInfo.getData().getPlayTime(),
				"yyyy-MM-dd HH:mm:ss"));
		order.setMp_id(seatInfo.getData().getMpId());

		StringBuilder seat = new StringBuilder();
		StringBuilder seatIdString = new StringBuilder();
		// Both builders walk the same entry set in one pass, so the nth label and the nth key
		// refer to the same seat.
		for (Map.Entry<String, TextView> entry : selectedSeats.entrySet()) {
			seat.append(entry.getValue().getText()).append(",");
			seatIdString.append(entry.getKey()).append(",");
		}
		// Dropping the trailing comma needs at least one seat; the pay button that leads here is
		// enabled only by addSeatView and disabled by showRemainingCount.
		order.setSeat(seat.substring(0, seat.length() - 1));

		intent.putExtra("cpid", seatInfo.getData().getCpId());
		intent.putExtra("cpparam", seatInfo.getData().getCpParam());
		intent.putExtra("movie_order_detail", order);
		intent.putExtra("movie_order_seat",
				seatIdString.substring(0, seatIdString.length() - 1));
		intent.putExtra("movie_photo_url", moviePhotoUrl);
		intent.putExtra("cinema_address", cinemaAddress);
		// 传递cpInfo参数到下单界面
		intent.putExtra("CpInfoParams",
				getIntent().getStringExtra("CpInfoParams"));
		
		// Request code 0 is the code onActivityResult checks for a refresh.
		startActivityForResult(intent, 0);
	}

	/**
	 * 更新底部价格提示
	 */
	protected void updatePriceText() {
		// Does nothing until setupViews has found the pay button and the seat data exists.
		if (payButton != null && seatInfo != null) {
			payButton.setVisibility(View.VISIBLE);
			int originalPrice = seatInfo.getData().getPrice() * selectedSeats.size(); // 定价
			int _discountPrice = 0;
			// With no seats the button shows zero. Example: price 4000 with 2 seats gives 8000,
			// and with unitPrice 500 the call is calculatePayAmount(8000, 500), made once for the
			// whole order and not per seat.
			if (selectedSeats.size() > 0) {
				// 折扣价，没有折扣原价
				_discountPrice = unitPrice > 0 ? AmountCalculator.calculatePayAmount(
						originalPrice, unitPrice) : originalPrice;
			}

			payButton.setText(getString(R.string.cinema_getpay_price, CinemaUtils
					.formatPrice(_discountPrice)));
		}
	}

	@Override
	public boolean selectSeat(int row, int column, boolean isAnimate) {
		// column indexes seatRows and row indexes the seat within that row; row number 5, seat 12
		// gives the key 5:12 and the label 5排12座.
		String selectedValue = seatRows.get(column).getRowNo() + "排"
				+ seatRows.get(column).getSeat(row).getSeatNo() + "座";
		String key = seatRows.get(column).getRowNo() + ":"
				+ seatRows.get(column).getSeat(row).getSeatNo();
		addSeatView(key, selectedValue);
		updatePriceText();
		return false;
	}

	@Override
	public void onSelectionReset() {
		thumView.setVisibility(View.VISIBLE);
		// Removing any pending message first restarts the 600 ms delay, so quick repeated resets
		// leave one message, timed from the last reset.
		if (handler.hasMessages(1)) {
			handler.removeMessages(1);
		}
		handler.sendEmptyMessageDelayed(1, 600);
	}

	@Override
	public boolean deselectSeat(int row, int column, boolean isAnimate) {
		// Builds the same key as selectSeat, so the matching chip is removed.
		String key = seatRows.get(column).getRowNo() + ":"
				+ seatRows.get(column).getSeat(row).getSeatNo();
		removeSeatView(key);
		updatePriceText();
		return false;
	}

	@Override
	public void onSeatLimitReached() {
		Toast.makeText(this,
				getString(R.string.seat_limit_hint, seatInfo.getData().getMaxSeats()), Toast.LENGTH_LONG).show();
	}

	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && data != null) {
			// 下个页面返回时，判断是否已经下单，如果已下单，刷新座位点选之类的状态
			if (data.getBooleanExtra("isRefreshUI", false)) {
				// Puts the screen back into the empty-selection state before the reload, and
				// loadSeatInfo then clears selectedSeats.
				seatContainer.removeAllViews();
				showRemainingCount();
				updatePriceText();
				loadSeatInfo();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.tv_pay:
			submitOrder();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.movie_activity_seat_select2);
		findViewById(R.id.btn_back).setOnClickListener(this);

		emptyView = (CommEmptyView) findViewById(R.id.empty_view);
		totalPriceView = (TextView) findViewById(R.id.tv_total);
		emptyView.setClickCallback(this);
		// emptyView is bound to the body layout that it stands in for.
		LinearLayout bindview = (LinearLayout) findViewById(R.id.ll_body);
		emptyView.setBindview(bindview);

		// Runs after setContentView because it writes the tip text view.
		readIntentParams();
		// Click parameters without an mpid give 0, which passes this check and still loads.
		if (mpId != -1) {
			loadSeatInfo();
		} else {
			emptyView.showNodata();
		}
	}

	@Override
	public void onDestroy() {
		// Cancels only the latest seat query that loadSeatInfo started.
		if (seatRequest != null) {
			seatRequest.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onEmptyViewClick(View v) {
		// A retry from the empty view runs the full query again, with the selection cleared.
		loadSeatInfo();
	}

}
