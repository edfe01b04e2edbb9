/*
 * Shows one room and its price policy, passed in as an intent extra, and starts a price query when
 * the user books. Intent extras are read first, then views are bound, then filled, and filling
 * needs both earlier steps. Rows whose value is empty or whose code is unknown are hidden. Booking
 * goes ahead only when bookingFlag is 0. It then runs at most one HotelRoomPriceTask at a time,
 * with a query time chosen from the current hour, and the result goes to HotelRoomOrderCallback.
 * The task is cancelled in onDestroy.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.R;
import so.contacts.hub.cms.manager.CmsResultCodes;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.tongcheng.task.HotelRoomPriceTask;
import so.contacts.hub.thirdparty.tongcheng.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.widget.ProgressDialog;

public class YellowPageHotelRoomInfoActivity extends BaseRemindActivity implements View.OnClickListener{
	
	// 图片url
	private String photoUrl;
	// 客房名称
	private String roomName;
	// 是否有活动：0无活动，非0有活动
	private int presentFlag;
	// 活动描述
	private String description;
	// 有效期开始时间
	private String startTime;
	// 有效期结束时间
	private String endTime; 
	// 楼层
	private String floor;
	// 面积
	private String area;
	// 早餐信息
	private String roomBreakfast;
	// 宽带
	private int adslType = -1;
	// 床型
	private String bed;
	// 可否吸烟
	private int noSmoking = -1;
	// 是否可加床：1可加床
	private int addBed;
	// 客房号
	private String roomTypeId;
	// 政策号
	private String policyId;
	// 每间房平均价格
	private double avgAmount;
	// 是否可以预订：0可以预订，其他值不可以预订
	private int bookingFlag = -1;
	
	/**
	 * Booking context copied from intent extras; stays null when the roomInfo extra is missing,
	 * since these extras are read only inside that check.
	 */
	String hotelId;
	String hotelName;
	private String hotelImg;
	String hotelAddress;
	String comeDate;
	String leaveDate;
	String cityName;
	
	
	private ImageView photoView;
	private TextView roomNameView;
	private TextView priceView;
	private LinearLayout floorLayout;
	private TextView floorView;
	private LinearLayout areaLayout;
	private TextView areaView;
	private LinearLayout breakfastLayout;
	private TextView breakfastView;
	private LinearLayout adslLayout;
	private TextView adslView;
	private LinearLayout bedLayout;
	private TextView bedView;
	private LinearLayout smokingLayout;
	private TextView smokingView;
	private LinearLayout addBedLayout;
	private TextView addBedView;
	private LinearLayout presentLayout;
	private TextView presentView;
	private TextView descriptionView;
	private Button bookButton;

	/**
	 * The last price query started; queryRoomPrice checks its status to avoid a second concurrent
	 * run, and onDestroy cancels it.
	 */
	private HotelRoomPriceTask priceTask = null;
	ProgressDialog progressDialog = null;

	/** 线程状态 -- 空闲 */
	private final int stateIdle = 0;
	/** 线程状态 -- 繁忙 */
	private final int stateLoading = 1;
	
	Handler handler = new RoomInfoProgressHandler(YellowPageHotelRoomInfoActivity.this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yp_hotel_room_info_activity);
		
		// setContentView must come before bindViews so findViewById succeeds, and loadIntentExtras
		// must come before fillViews, which reads the fields it sets.
		loadIntentExtras();
		bindViews();
		fillViews();
	}

	private void loadIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// If the intent or the roomInfo extra is missing, every field keeps its default:
			// adslType and noSmoking of -1 hide their rows, and a bookingFlag of -1 refuses
			// booking.
			TCHotelRoomWithPricePolicyBean roomWithPricePolicy = (TCHotelRoomWithPricePolicyBean) intent
					.getSerializableExtra("roomInfo");
			if (roomWithPricePolicy != null) {
				photoUrl = roomWithPricePolicy.getPhotoUrl();
				roomName = roomWithPricePolicy.getRoomName();
				presentFlag = roomWithPricePolicy.getPresentFlag();
				if(presentFlag != 0) {
					description = roomWithPricePolicy.getDescription();
					startTime = roomWithPricePolicy.getStartTime();
					endTime = roomWithPricePolicy.getEndTime();
				}
				floor = roomWithPricePolicy.getFloor();
				area = roomWithPricePolicy.getArea();
				roomBreakfast = roomWithPricePolicy.getRoomBreakfast();
				adslType = roomWithPricePolicy.getADSL();
				bed = roomWithPricePolicy.getBed();
				noSmoking = roomWithPricePolicy.getNoSmoking();
				addBed = roomWithPricePolicy.getAddBed();
				
				// These are read again unconditionally, so description and the validity times end
				// up set whatever presentFlag is.
				presentFlag = roomWithPricePolicy.getPresentFlag();
				description = roomWithPricePolicy.getDescription();
				startTime = roomWithPricePolicy.getStartTime();
				endTime = roomWithPricePolicy.getEndTime();
				roomTypeId = roomWithPricePolicy.getRoomTypeId();
				policyId = roomWithPricePolicy.getPolicyId();
				avgAmount = roomWithPricePolicy.getAvgAmount();
				bookingFlag = roomWithPricePolicy.getBookingFlag();
				
				cityName = intent.getStringExtra("CityName");
				hotelId = intent.getStringExtra("HotelID");
				hotelName = intent.getStringExtra("HotelName");
				hotelImg = intent.getStringExtra("HotelImg");
				hotelAddress = intent.getStringExtra("HotelAddress");
				comeDate = intent.getStringExtra("ComeDate");
				leaveDate = intent.getStringExtra("LeaveDate");
			}
		}
	}
	
	private void bindViews() {
		((TextView) findViewById(R.id.public_title)).setText(getResources()
				.getString(R.string.room_info));

		findViewById(R.id.public_back_btn).setOnClickListener(this);
		
		photoView = (ImageView) findViewById(R.id.photo_image);
		roomNameView = (TextView) findViewById(R.id.room_name_text);
		priceView = (TextView) findViewById(R.id.price_text);
		floorLayout = (LinearLayout) findViewById(R.id.floor_layout);
		floorView = (TextView) findViewById(R.id.floor_text);
		areaLayout = (LinearLayout) findViewById(R.id.area_layout);
		areaView = (TextView) findViewById(R.id.area_text);
		breakfastLayout = (LinearLayout) findViewById(R.id.breakfast_layout);
		breakfastView = (TextView) findViewById(R.id.breakfast_text);
		adslLayout = (LinearLayout) findViewById(R.id.adsl_layout);
		adslView = (TextView) findViewById(R.id.adsl_text);
		bedLayout = (LinearLayout) findViewById(R.id.bed_layout);
		bedView = (TextView) findViewById(R.id.bed_text);
		smokingLayout = (LinearLayout) findViewById(R.id.smoking_layout);
		smokingView = (TextView) findViewById(R.id.smoking_text);
		addBedLayout = (LinearLayout) findViewById(R.id.add_bed_layout);
		addBedView = (TextView) findViewById(R.id.add_bed_text);
		presentLayout = (LinearLayout) findViewById(R.id.present_layout);
		presentView = (TextView) findViewById(R.id.present_text);
		descriptionView = (TextView) findViewById(R.id.description_text);
		bookButton = (Button) findViewById(R.id.book_button);
		bookButton.setOnClickListener(this);
	}
	
	
	
	private void fillViews() {
		// 图片填充
		ImageLoader imgLoader = new ImageLoaderBuilder(this).build(true, false, false);
		// 使用更大尺寸的图片
		if (photoUrl != null) {
			// String.replace swaps every "240x180" for "400x300"; a URL without that token loads
			// unchanged, and a null URL loads nothing.
			photoUrl = photoUrl.replace("240x180", "400x300");
			imgLoader.loadImage(photoUrl, photoView);
		}

		roomNameView.setText(roomName);
		// The promotion row is made visible only for a non-zero presentFlag; otherwise
		// presentLayout keeps the visibility set in the layout.
		if(presentFlag != 0) {
			presentLayout.setVisibility(View.VISIBLE);
			presentView.setText(getString(R.string.yp_hotel_publicity_present, startTime, endTime));
			descriptionView.setText(description);
		}
		// The cast truncates the average, so 299.9 shows as 299.
		priceView.setText(getString(R.string.yp_hotel_room_info_each_price_one, (int) avgAmount));
		
		// Each text row is hidden when its value is null or empty.
		if(!TextUtils.isEmpty(floor)) {
			floorView.setText(floor);
		} else {
			floorLayout.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(area)) {
			areaView.setText(getString(R.string.yp_hotel_room_info_area, area));
		} else {
			areaLayout.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(roomBreakfast)) {
			breakfastView.setText(roomBreakfast);
		} else {
			breakfastLayout.setVisibility(View.GONE);
		}
		
		// Codes 0 to 4 map to labels; any other value, including the default -1, hides the row.
		switch(adslType) {
		case 0:
			adslView.setText(getString(R.string.yp_hotel_room_info_adsl_none));
			break;
		case 1:
			adslView.setText(getString(R.string.yp_hotel_room_info_adsl_free));
			break;
		case 2:
			adslView.setText(getString(R.string.yp_hotel_room_info_adsl_free_after_pay));
			break;
		case 3:
			adslView.setText(getString(R.string.yp_hotel_room_info_adsl_pay));
			break;
		case 4:
			adslView.setText(getString(R.string.yp_hotel_room_info_adsl_other));
			break;
		default:
			adslLayout.setVisibility(View.GONE);
			break;
		}
		
		if(!TextUtils.isEmpty(bed)) {
			bedView.setText(bed);
		} else {
			bedLayout.setVisibility(View.GONE);
		}
		
		// Codes 0 to 3 map to labels; anything else, including -1, hides the row.
		switch(noSmoking) {
		case 0:
			smokingView.setText(getString(R.string.yp_hotel_room_info_smoking_none));
			break;
		case 1:
			smokingView.setText(getString(R.string.yp_hotel_room_info_smoking));
			break;
		case 2:
			smokingView.setText(getString(R.string.yp_hotel_room_info_smoking_part));
			break;
		case 3:
			smokingView.setText(getString(R.string.yp_hotel_room_info_smoking_nosmoking_room));
			break;
		default:
			smokingLayout.setVisibility(View.GONE);
			break;
		}
		
		// Only 1 counts as allowed; 0, -1 or any other value shows the "no" label.
		if(addBed == 1) {
			addBedView.setText(R.string.yp_hotel_room_info_add_bed_yes);
		} else {
			addBedView.setText(R.string.yp_hotel_room_info_add_bed_no);
		}
	}
	
	private void queryRoomPrice() {

		// 检查任务是否在执行
		if ((priceTask != null && priceTask.getStatus() != AsyncTask.Status.RUNNING)
				|| priceTask == null) {
			// A tap while a query is RUNNING does nothing; a task that is still PENDING also fails
			// that check and gets replaced by a new one.
			priceTask = new HotelRoomPriceTask(hotelId, comeDate, leaveDate, roomTypeId, policyId, getQueryTime(), 
					new HotelRoomOrderCallback(this));

			priceTask.execute();
		}
	}
	
	/** 根据当前小时获取查询用的时间字符串 */
	private String getQueryTime() {
		// Buckets by hour of day: 0–17 gives "1900-01-01 18:00", 18–19 gives 20:00, 20–21 gives
		// 22:00, and 22–23 gives "1900-01-02 05:00". For example, at 19:30 the hour is 19, so the
		// result is "1900-01-01 20:00".
		String queryTime="1900-01-02 05:00";
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if(hour<18){
			queryTime="1900-01-01 18:00";
		}else if(hour<20){
			queryTime="1900-01-01 20:00";
		}else if(hour<22){
			queryTime="1900-01-01 22:00";
		}else if(hour<24){
			queryTime="1900-01-02 05:00";
		}
		return queryTime;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.public_back_btn:
			finish();
			break;
		case R.id.book_button:
			// The event is logged before the bookingFlag check, so refused taps are counted too.
			AnalyticsUtil.onEvent(v.getContext(), "cnt_hotel_roombook");
			// Only 0 means bookable, so the -1 default from a missing roomInfo extra also refuses.
			if (bookingFlag != 0) {
				Toast.makeText(this, R.string.yp_tongcheng_not_allow_book, Toast.LENGTH_SHORT).show();
			} else {
				queryRoomPrice();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public String getServiceName() {
		// Both service-name methods return the fully qualified class name of this activity.
		return this.getClass().getName();
	}
	
	@Override
	public String getServiceNameByUrl() {
		return this.getClass().getName();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(true) may interrupt a running query; a cancelled AsyncTask skips onPostExecute,
		// so the order callback's result is not delivered to a destroyed screen.
		if (priceTask != null) {
			priceTask.cancel(true);
			priceTask = null;
		}
	}
	

	@Override
	public Integer remindCode() {
		// Returns the remind code held by the base class unchanged.
		return mRemindCode;
	}

	@Override
	protected boolean needReset() {
		return false;
	}

	@Override
	public boolean needMatchExpandParam() {
		return false;
	}

	@Override
	public Integer getAdId() {
		return CmsResultCodes.ERROR_UNKNOWN;
	}
}
