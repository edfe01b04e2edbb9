/*
 * Drives a CalendarAdapter day grid. This activity reads the type and starting range from the
 * intent. The adapter pages through months and reports each shown month back through updateDate.
 * Day taps are handled here: inCalendar and outCalendar hold the range picked so far, and the
 * adapter is told which cell is a start (1) or an end (2). A second, plain CalendarAdapter fills
 * the weekday header row, and the screen finishes as soon as a full answer exists.
 */
package so.contacts.hub.ui.yellowpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.adapter.CalendarAdapter;
import so.contacts.hub.adapter.DateChangeListener;
import so.contacts.hub.ui.BaseActivity;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;

/**
 * Date picker, a month at a time from today's month on. "DateType" 1 picks one day; 2 (hotel
 * stay) and 3 (flight there and back) pick a first and a later last day, the range given as
 * "InCalendarData"/"OutCalendarData" shown at first. Past days can't be picked. The result is
 * "SelectCalendarIn" (and "SelectCalendarOut").
 */
public class YellowPageCalendarActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener, DateChangeListener {

    private int dateType;
    private CalendarBean inCalendar;
    private CalendarBean outCalendar;
    private CalendarAdapter dayAdapter;
    private TextView monthText;
    private View previousButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_calendar_activity);
        setTitle(R.string.hotel_calendar_selection_title);
        Intent intent = getIntent();
        // The default is 1, so a caller that gives no type gets a single-day pick.
        dateType = intent.getIntExtra("DateType", 1);
        inCalendar = (CalendarBean) intent.getSerializableExtra("InCalendarData");
        // A single-day pick ignores any given end, so the adapter is shown no range.
        outCalendar = dateType == 1 ? null : (CalendarBean) intent.getSerializableExtra("OutCalendarData");
        // Type 3 labels the two picked days with the flight depart and return strings. Other types
        // give the adapter no labels.
        if (dateType == 3) {
            dayAdapter = new CalendarAdapter(this, true, getString(R.string.calendar_flight_depart),
                    getString(R.string.calendar_flight_return));
        } else {
            dayAdapter = new CalendarAdapter(this, true);
        }
        dayAdapter.setSelectedRange(inCalendar, outCalendar);
        monthText = (TextView) findViewById(R.id.calendar_month);
        previousButton = findViewById(R.id.calendar_previous);
        previousButton.setOnClickListener(this);
        findViewById(R.id.calendar_next).setOnClickListener(this);
        findViewById(R.id.back_arrow).setOnClickListener(this);
        ((GridView) findViewById(R.id.calendar_week)).setAdapter(new CalendarAdapter(this, false));
        GridView days = (GridView) findViewById(R.id.calendar_days);
        days.setAdapter(dayAdapter);
        days.setOnItemClickListener(this);
        // Called after monthText and previousButton are found, because the adapter reports through
        // updateDate, which uses both.
        dayAdapter.notifyCurrentDate(this);
    }

    @Override
    public void updateDate(int year, int month, int flag) {
        monthText.setText(getString(R.string.calendar_month, year, month));
        // A flag of 1 disables the previous button, and any other value enables it.
        previousButton.setEnabled(flag != 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_arrow:
            finish();
            break;
        case R.id.calendar_previous:
            dayAdapter.previousMonth(this);
            break;
        case R.id.calendar_next:
            dayAdapter.nextMonth(this);
            break;
        }
    }

    /**
     * Blank and past cells are ignored. In a range, a day after the first one picked ends it;
     * any other day starts it anew.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CalendarBean day = (CalendarBean) dayAdapter.getItem(position);
        // Returning here leaves the current selection as it was.
        if (day.getType() == 1 || day.getType() == 2) {
            return;
        }
        // A single-day pick finishes on the first valid tap, with no end day.
        if (dateType == 1) {
            finishWith(day, null);
        } else if (inCalendar == null || outCalendar != null || day.compareTo(inCalendar) <= 0) {
            inCalendar = day;
            outCalendar = null;
            // The old end mark is cleared before the new start is marked, so the grid never shows
            // an end without its start.
            dayAdapter.clearSelectedEnd();
            dayAdapter.selectDay(position, 1);
        } else {
            // A later day completes the range: it is marked as the end and the screen finishes
            // with both days. E.g. start the 10th, tap the 12th, and the result is the 10th and
            // 12th.
            dayAdapter.selectDay(position, 2);
            finishWith(inCalendar, day);
        }
    }

    /**
     * out is null for a single-day pick, so SelectCalendarOut is null then.
     */
    private void finishWith(CalendarBean in, CalendarBean out) {
        Intent data = new Intent();
        data.putExtra("SelectCalendarIn", in);
        data.putExtra("SelectCalendarOut", out);
        setResult(RESULT_OK, data);
        finish();
    }
}
