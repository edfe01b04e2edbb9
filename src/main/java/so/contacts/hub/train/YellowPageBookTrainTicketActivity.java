/*
 * Collects the search terms in fields and text views and turns them into a query on the train list
 * page. Cities come back from the city picker through request codes 1 and 2, and the day comes
 * from the calendar through code 3 and a message to mHandler. The two time windows come from a
 * drop-down list. boardTime, arriveTime and departDate hold what search sends, while search reads
 * the cities back from their text views.
 */
package so.contacts.hub.train;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Date;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.ui.yellowpage.YellowPageCalendarActivity;
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.ToastUtil;
import so.dratavia.findplug.LBSServiceGaode;

/**
 * Train ticket search: from and to city (from defaults to where the device is), the day, and a
 * time window to board and to arrive in. Search opens Tongcheng's train page for them; "my
 * orders" opens the train order page.
 */
public class YellowPageBookTrainTicketActivity extends BaseRemindActivity implements
        View.OnClickListener, LBSServiceGaode.LBSServiceListener {

    static final String TRAIN_URL = "https://m.tongcheng.example/train/list";
    static final String ORDER_URL = "https://m.tongcheng.example/train/orders";

    Handler mHandler = new BookTrainTicketHandler(this);
    /** yyyy-MM-dd */
    String departDate;
    /** The window being chosen: 1 board, 2 arrive. */
    int timeSelectMode;
    String boardTime;
    String arriveTime;
    TextView boardTimeText;
    TextView arriveTimeText;
    PopupWindow timeSelectWindow;
    private String[] timeWindows;
    private TextView fromCityText;
    private TextView toCityText;
    private TextView dateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_train_book_activity);
        setTitle(TextUtils.isEmpty(mTitleContent) ? getString(R.string.train_title) : mTitleContent);
        timeWindows = getResources().getStringArray(R.array.train_time_windows);
        // Index 0 of train_time_windows is the unbounded window. Both fields start there, and
        // checkArriveTime skips any pair that uses it.
        boardTime = timeWindows[0];
        arriveTime = timeWindows[0];
        fromCityText = (TextView) findViewById(R.id.train_from_city);
        toCityText = (TextView) findViewById(R.id.train_to_city);
        dateText = (TextView) findViewById(R.id.train_date);
        boardTimeText = (TextView) findViewById(R.id.train_board_time);
        arriveTimeText = (TextView) findViewById(R.id.train_arrive_time);
        boardTimeText.setText(boardTime);
        arriveTimeText.setText(arriveTime);
        // Today is both the default departure day and the first date the date view shows.
        CalendarBean today = CalendarBean.valueOf(new Date());
        departDate = today.toString();
        setTextCalendar(today);
        int[] clickable = {R.id.back_arrow, R.id.train_from_city, R.id.train_to_city, R.id.train_date,
                R.id.train_board_time, R.id.train_arrive_time, R.id.train_search, R.id.train_orders};
        for (int id : clickable) {
            findViewById(id).setOnClickListener(this);
        }
        // Posted rather than run here, so location starts from the handler's queue after onCreate
        // has finished.
        mHandler.post(new ActivateLbsRunnable(this));
    }

    void setTextCalendar(CalendarBean calendar) {
        String[] weekNames = getResources().getStringArray(R.array.week_names);
        // week_names must have an entry for every index that getWeekdayOfDate returns.
        dateText.setText(calendar.getFormatStr() + " "
                + weekNames[DateUtil.getWeekdayOfDate(calendar.getFormatStr())]);
    }

    /**
     * An arrival window that ends before the boarding window begins is reset to any time.
     */
    void checkArriveTime(String arriveTime) {
        // The parameter, not the field, is the arrival being tried. Either window at index 0 sets
        // no bound, so there is nothing to compare.
        if (arriveTime.equals(timeWindows[0]) || boardTime.equals(timeWindows[0])) {
            return;
        }
        // Windows are read as start-end around the first '-', and the bounds are compared as text.
        // Example: arrival 06:00-12:00 and boarding 12:00-18:00 give end 12:00 and start 12:00;
        // compareTo is 0, so the arrival is reset.
        String arriveEnd = arriveTime.substring(arriveTime.indexOf('-') + 1);
        String boardStart = boardTime.substring(0, boardTime.indexOf('-'));
        if (arriveEnd.compareTo(boardStart) <= 0) {
            ToastUtil.showToast(this, R.string.train_arrive_before_board);
            // The field, not the parameter, is reset to the any-time window, and message 257 then
            // goes to mHandler.
            this.arriveTime = timeWindows[0];
            mHandler.sendEmptyMessage(257);
        }
    }

    private void showTimeWindows(int mode, View anchor) {
        // Kept in the field, where the list's click listener, which is given this activity, can
        // tell boarding from arrival.
        timeSelectMode = mode;
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, timeWindows));
        list.setOnItemClickListener(new BookTicketItemClickListener(this));
        // The true argument makes the popup focusable, so it takes touches and the back key while
        // shown.
        timeSelectWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timeSelectWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        timeSelectWindow.showAsDropDown(anchor);
    }

    private void selectCity(int requestCode) {
        Intent intent = new Intent(this, YellowPageCitySelectActivity.class);
        intent.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, getClass().getSimpleName());
        intent.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY, YellowPageCitySelectActivity.SHOW_MODE_NORMAL);
        startActivityForResult(intent, requestCode);
    }

    private void search() {
        String from = fromCityText.getText().toString();
        String to = toCityText.getText().toString();
        // Equal cities count as missing, so no search runs for a trip from a city to itself.
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to) || from.equals(to)) {
            ToastUtil.showToast(this, R.string.train_cities_needed);
            return;
        }
        // appendQueryParameter encodes each value, so names with spaces or non-ASCII letters
        // survive. The result has the form
        // TRAIN_URL?from=..&to=..&date=..&boardTime=..&arriveTime=...
        String url = Uri.parse(TRAIN_URL).buildUpon().appendQueryParameter("from", from)
                .appendQueryParameter("to", to).appendQueryParameter("date", departDate)
                .appendQueryParameter("boardTime", boardTime)
                .appendQueryParameter("arriveTime", arriveTime).build().toString();
        Intent intent = new Intent(this, YellowPageTongchengTrainActivity.class);
        intent.putExtra("title", getString(R.string.train_title));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_arrow:
            finish();
            break;
        case R.id.train_from_city:
            // onActivityResult matches request codes 1, 2 and 3 to the from city, the to city and
            // the day.
            selectCity(1);
            break;
        case R.id.train_to_city:
            selectCity(2);
            break;
        case R.id.train_date:
            Intent calendar = new Intent(this, YellowPageCalendarActivity.class);
            calendar.putExtra("DateType", 1);
            startActivityForResult(calendar, 3);
            break;
        case R.id.train_board_time:
            showTimeWindows(1, v);
            break;
        case R.id.train_arrive_time:
            showTimeWindows(2, v);
            break;
        case R.id.train_search:
            search();
            break;
        case R.id.train_orders:
            Intent orders = new Intent(this, YellowPageTrainTicketOrderHistoryH5Activity.class);
            orders.putExtra("title", getString(R.string.train_orders));
            orders.putExtra("url", ORDER_URL);
            startActivity(orders);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves every field as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 1) {
            fromCityText.setText(data.getStringExtra("cityName"));
        } else if (requestCode == 2) {
            toCityText.setText(data.getStringExtra("cityName"));
        } else if (requestCode == 3) {
            // The chosen day is not applied here; it goes on to mHandler as message 261, with the
            // calendar as the message object.
            mHandler.obtainMessage(261, data.getSerializableExtra("SelectCalendarIn")).sendToTarget();
        }
    }

    @Override
    public void onLocationChanged(String city, double latitude, double longitude, long time) {
        // Only an empty from field is filled, so a later location fix never replaces a city the
        // user already picked.
        if (TextUtils.isEmpty(fromCityText.getText()) && !TextUtils.isEmpty(city)) {
            fromCityText.setText(city);
        }
    }

    @Override
    public void onLocationFailed() {
    }

    @Override
    protected void onDestroy() {
        // Drops queued messages and the posted location runnable, so none of them runs against a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
