/*
 * Shows one hotel and its rooms for a stay. onCreate reads the hotel id, city name and dates from
 * the intent and builds the views. It then starts the detail and picture tasks and queues message
 * 8193 on the handler. The fields are package-visible and shared with HotelDetailTask,
 * HotelImagesTask, HotelDetailHandler and the listeners, which all get this activity in their
 * constructors. Date picks come back from the calendar screen as handler messages. A room's book
 * button forwards the room and the stay to the room screen.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.adapter.HotelRoomAdapter;
import so.contacts.hub.adapter.RoomBookListener;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.thirdparty.tongcheng.bean.TCHotelRoomWithPricePolicyBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_HotelInfoBean;
import so.contacts.hub.thirdparty.tongcheng.task.HotelRoomPriceTask;
import so.contacts.hub.ui.yellowpage.YellowPageCalendarActivity;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.widget.ProgressDialog;

/**
 * A hotel: its pictures, name, rating and address, and its rooms with their prices for the stay
 * chosen (extras "ComeDate"/"LeaveDate", else tonight). A room's book button opens the room.
 */
public class YellowPageHotelDetailActivity extends BaseRemindActivity implements
        View.OnClickListener, RoomBookListener {

    /**
     * Messages sent in onCreate and onActivityResult go through this handler; onDestroy clears its
     * queue.
     */
    Handler handler = new HotelDetailHandler(this);
    HotelRoomPriceTask roomListTask;
    String hotelId;
    private String cityName;
    String comeDate;
    String leaveDate;
    /**
     * These are sent to the calendar screen as its current picks; onCreate leaves them null.
     */
    CalendarBean comeCalendar;
    CalendarBean leaveCalendar;
    ProgressDialog progressDialog;
    /** Whether the hotel detail request shows the progress dialog. */
    boolean showProgress = true;
    List<TCHotelRoomWithPricePolicyBean> roomList;
    HotelRoomAdapter roomAdapter;
    TC_HotelInfoBean hotelInfo;
    String photoUrl;
    String hotelName;
    String hotelAddress;
    double markNum;
    String starRatedName;
    /** One-based page of the picture shown. */
    int currentPage = 1;
    HotelImagePagerAdapter imagePagerAdapter;
    ImageLoader imageLoader;

    View loadingLayout;
    View emptyView;
    View contentLayout;
    View roomListLayout;
    View expandLayout;
    ImageView expandIcon;
    TextView pageIndicator;
    private TextView comeDateView;
    private TextView leaveDateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_hotel_detail_activity);
        Intent intent = getIntent();
        hotelId = intent.getStringExtra("HotelId");
        cityName = intent.getStringExtra("CityName");
        comeDate = intent.getStringExtra("ComeDate");
        leaveDate = intent.getStringExtra("LeaveDate");
        // If either extra is missing, the stay defaults to today's date in DateUtil's default
        // format plus the day after.
        if (TextUtils.isEmpty(comeDate) || TextUtils.isEmpty(leaveDate)) {
            comeDate = DateUtil.formatDate(System.currentTimeMillis(), null);
            leaveDate = DateUtil.getNextDay(comeDate);
        }
        setTitle(R.string.hotel_detail_title);
        // One loader for the screen, also handed to the room adapter.
        imageLoader = new ImageLoaderBuilder(this).build();

        ViewPager pager = (ViewPager) findViewById(R.id.hotel_detail_pager);
        imagePagerAdapter = new HotelImagePagerAdapter(this, null);
        pager.setAdapter(imagePagerAdapter);
        pager.setOnPageChangeListener(new HotelImagePageListener(this));
        pageIndicator = (TextView) findViewById(R.id.hotel_page_indicator);
        comeDateView = (TextView) findViewById(R.id.hotel_come_date);
        leaveDateView = (TextView) findViewById(R.id.hotel_leave_date);
        loadingLayout = findViewById(R.id.hotel_room_loading);
        emptyView = findViewById(R.id.hotel_room_empty);
        contentLayout = findViewById(R.id.hotel_room_content);
        roomListLayout = findViewById(R.id.hotel_room_list_layout);
        expandLayout = findViewById(R.id.hotel_room_expand);
        expandIcon = (ImageView) findViewById(R.id.hotel_room_expand_icon);
        // roomList has not been assigned at this point, so the adapter is built with a null list.
        roomAdapter = new HotelRoomAdapter(this, roomList, imageLoader, 5);
        roomAdapter.setBookListener(this);
        ((GridView) findViewById(R.id.hotel_room_list)).setAdapter(roomAdapter);

        findViewById(R.id.back_arrow).setOnClickListener(this);
        findViewById(R.id.hotel_info_layout).setOnClickListener(this);
        findViewById(R.id.hotel_date_layout).setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        // The empty view has its own listener and is not routed to onClick.
        emptyView.setOnClickListener(new HotelDetailClickListener(this));

        // Passing true lets a check-out on or before the check-in move to the next day, even for
        // dates that came from the intent.
        refreshDateViews(true);
        // Both tasks get this activity, so they start only after the views and the default dates
        // above are in place.
        new HotelDetailTask(this).execute(new Void[0]);
        new HotelImagesTask(this).execute(new Void[0]);
        // Queued rather than handled at once, so it runs after onCreate returns.
        handler.sendEmptyMessage(8193);
    }

    void showLoadingView() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    void dismissLoadingView() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the stay. A new check-in date on or after the check-out moves the check-out to the
     * next day.
     */
    void refreshDateViews(boolean comeChanged) {
        // The dates are compared as text, so this needs a format whose text order is the date
        // order, such as fixed-width year-month-day. A check-in equal to the check-out also moves
        // the check-out to the next day.
        if (comeChanged && comeDate.compareTo(leaveDate) >= 0) {
            leaveDate = DateUtil.getNextDay(comeDate);
        }
        comeDateView.setText(getString(R.string.hotel_come_date, comeDate));
        leaveDateView.setText(getString(R.string.hotel_leave_date, leaveDate));
    }

    /**
     * Shows the hotel's name, star class, rating and address; once loaded, its info opens.
     */
    void showHotelDetail(boolean loaded) {
        ((TextView) findViewById(R.id.hotel_name)).setText(hotelName);
        ((TextView) findViewById(R.id.hotel_star)).setText(starRatedName);
        ((TextView) findViewById(R.id.hotel_mark)).setText(getString(R.string.hotel_mark_score,
                String.valueOf(markNum)));
        ((TextView) findViewById(R.id.hotel_address)).setText(hotelAddress);
        // A disabled view gets no clicks, so the info screen cannot open before the detail has
        // loaded; onClick also checks hotelInfo.
        findViewById(R.id.hotel_info_layout).setEnabled(loaded);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_arrow:
            finish();
            break;
        case R.id.hotel_info_layout:
            if (hotelInfo != null) {
                Intent intent = new Intent(this, YellowPageHotelInfoActivity.class);
                intent.putExtra("HotelInfo", hotelInfo);
                startActivity(intent);
            }
            break;
        case R.id.hotel_date_layout:
            Intent calendar = new Intent(this, YellowPageCalendarActivity.class);
            // The extras are passed as they stand; request code 1 is the one onActivityResult
            // checks.
            calendar.putExtra("DateType", 2);
            calendar.putExtra("InCalendarData", comeCalendar);
            calendar.putExtra("OutCalendarData", leaveCalendar);
            startActivityForResult(calendar, 1);
            break;
        case R.id.hotel_room_expand:
            // The button is hidden and nothing here resets the flag, so once expanded the room
            // list stays fully shown for the life of the screen.
            roomAdapter.setShowAll(true);
            expandLayout.setVisibility(View.GONE);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled calendar or any other request code is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The check-in pick goes first as 8195 and the check-out as 8197, so the handler
            // receives them in that order.
            handler.obtainMessage(8195, data.getSerializableExtra("SelectCalendarIn")).sendToTarget();
            handler.obtainMessage(8197, data.getSerializableExtra("SelectCalendarOut")).sendToTarget();
        }
    }

    @Override
    public void onRoomBookBtnClick(int position) {
        Intent intent = new Intent(this, YellowPageHotelRoomInfoActivity.class);
        // position is used directly as an index into roomList, so the adapter rows must count the
        // same way.
        intent.putExtra("roomInfo", roomList.get(position));
        intent.putExtra("CityName", cityName);
        // The key here is "HotelID", while this screen reads "HotelId"; extra keys are
        // case-sensitive.
        intent.putExtra("HotelID", hotelId);
        intent.putExtra("HotelName", hotelName);
        intent.putExtra("HotelImg", photoUrl);
        intent.putExtra("HotelAddress", hotelAddress);
        intent.putExtra("ComeDate", comeDate);
        intent.putExtra("LeaveDate", leaveDate);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dropping the queued messages keeps the handler from touching views after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
        if (roomListTask != null) {
            // cancel(true) may interrupt the background post, and it stops onPostExecute from
            // running.
            roomListTask.cancel(true);
        }
        super.onDestroy();
    }
}
