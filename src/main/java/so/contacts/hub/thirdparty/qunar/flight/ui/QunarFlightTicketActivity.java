/*
 * Host screen for the Qunar flight search. onCreate fills the search's starting values into
 * package-private fields before adding FlightTicketFragment, so classes of this package can read
 * them. getWeekText turns a date into the label shown beside it. The back arrow closes the screen.
 */
package so.contacts.hub.thirdparty.qunar.flight.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.util.Date;

import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.LocationUtil;

/**
 * Round-trip flight search (FlightTicketFragment): from the app's city to the default city,
 * leaving today. The click parameters go on to the pages opened.
 */
public class QunarFlightTicketActivity extends BaseRemindActivity {

    /**
     * Falls back to the "unlimited city" string when location gives no city.
     */
    String fromCity;
    String toCity;
    CalendarBean departCalendar;
    CalendarBean returnCalendar;
    /**
     * A copy of mClickParams, kept for the pages opened from here.
     */
    String extraParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yp_qunar_flight_activity);
        // An empty or null mTitleContent falls back to the default flight title.
        setTitle(TextUtils.isEmpty(mTitleContent) ? getString(R.string.yp_flight_title) : mTitleContent);
        findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        extraParams = mClickParams;
        // May be empty before any location is known, which is why the fallback below exists.
        fromCity = LocationUtil.getLocCity(this);
        if (TextUtils.isEmpty(fromCity)) {
            fromCity = getString(R.string.yp_flight_unlimit_city);
        }
        toCity = getString(R.string.yp_flight_default_city);
        departCalendar = CalendarBean.valueOf(new Date());
        // Both dates start as the same CalendarBean, so a round trip initially returns on the day
        // it leaves.
        returnCalendar = departCalendar;
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second search fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.flight_fragment_container, new FlightTicketFragment()).commit();
        }
    }

    /**
     * "Today", "Tomorrow" or the day's weekday.
     */
    String getWeekText(CalendarBean calendar) {
        // Dates are compared as formatted strings, so calendar.getFormatStr() must use the same
        // format as DateUtil.formatDate with a null pattern.
        String today = DateUtil.formatDate(System.currentTimeMillis(), null);
        if (calendar.getFormatStr().equals(today)) {
            return getString(R.string.yp_flight_today);
        } else if (calendar.getFormatStr().equals(DateUtil.getNextDay(today))) {
            return getString(R.string.yp_flight_tomorrow);
        }
        // The index that getWeekdayOfDate returns must fall inside the week_names array, or this
        // throws.
        return getResources().getStringArray(R.array.week_names)[DateUtil
                .getWeekdayOfDate(calendar.getFormatStr())];
    }

    CalendarBean createCalendarBean(String dateStr, Date date) {
        return CalendarBean.valueOf(date);
    }
}
