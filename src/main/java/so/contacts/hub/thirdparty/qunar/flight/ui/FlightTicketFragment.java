/*
 * Drives the round-trip flight search form: departure and destination cities, outbound and return
 * dates, a query button and a recommendation button. All form state lives in fields of the host
 * QunarFlightTicketActivity, so this fragment only mirrors those fields into its views and writes
 * user choices back into them. onActivityCreated must run first: it binds the host, looks up the
 * views, attaches click handlers and renders the stored values. Clicks start the city picker with
 * request codes 0 and 1, or the calendar with request code 2. onActivityResult copies the picked
 * values into the host and redraws them. The query button turns the stored fields into a URL and
 * opens it as an H5 page.
 */
package so.contacts.hub.thirdparty.qunar.flight.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.qunar.flight.util.FlightUrlBuilder;
import so.contacts.hub.ui.BaseFragment;
import so.contacts.hub.ui.yellowpage.YellowPageCalendarActivity;
import so.contacts.hub.ui.yellowpage.YellowPageCitySelectActivity;
import so.contacts.hub.ui.yellowpage.bean.CalendarBean;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.LocationUtil;

public class FlightTicketFragment extends BaseFragment implements OnClickListener {
    private View rootView;
    private TextView fromCityView;
    private TextView toCityView;
    private TextView departDateView;
    private TextView departWeekView;
    private TextView returnDateView;
    private TextView returnWeekView;
    /**
     * Set once in onActivityCreated by casting getActivity(), so this fragment can only be hosted
     * by a QunarFlightTicketActivity; it supplies the cities, calendars, extraParams and the
     * week-text and calendar helpers.
     */
    private QunarFlightTicketActivity ticketActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; rootView is kept because every later findViewById goes
        // through it.
        rootView = inflater.inflate(R.layout.yp_flightticket_query_layout, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be bound and the views found before refreshDates runs, since refreshDates
        // dereferences both.
        ticketActivity = (QunarFlightTicketActivity) this.getActivity();
        findViews();
        bindClickListeners();
        refreshDates();
    }

    private void findViews() {
        fromCityView = (TextView) rootView.findViewById(R.id.yp_ticket_fromCity);
        toCityView = (TextView) rootView.findViewById(R.id.yp_ticket_toCity);
        departDateView = (TextView) rootView.findViewById(R.id.yp_ticket_departdate);
        departWeekView = (TextView) rootView.findViewById(R.id.yp_ticket_departweek);
        returnDateView = (TextView) rootView.findViewById(R.id.yp_ticket_returndate);
        returnWeekView = (TextView) rootView.findViewById(R.id.yp_ticket_returnweek);
    }

    private void bindClickListeners() {
        rootView.findViewById(R.id.yp_ticket_fromselect).setOnClickListener(this);
        rootView.findViewById(R.id.yp_ticket_toselect).setOnClickListener(this);
        rootView.findViewById(R.id.yp_ticket_switch).setOnClickListener(this);
        rootView.findViewById(R.id.yp_ticket_calendarPart).setOnClickListener(this);
        rootView.findViewById(R.id.yp_ticket_querybutton).setOnClickListener(this);
        rootView.findViewById(R.id.yp_ticket_recommendbutton).setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled picker or a result with no data leaves the form
        // unchanged.
        if (data != null && resultCode == -1) {
            if (requestCode == 0) {
                String city = data.getStringExtra("cityName");
                ticketActivity.fromCity = city;
                fromCityView.setText(city);
                // If the new departure is the unlimited-city choice and the destination already
                // shows it, the destination is reset to the default city so this pick does not
                // leave both ends unlimited.
                if (ticketActivity.fromCity.equals(getString(R.string.yp_flight_unlimit_city))
                        && toCityView.getText().toString().equals(getString(R.string.yp_flight_unlimit_city))) {
                    ticketActivity.toCity = getString(R.string.yp_flight_default_city);
                    toCityView.setText(ticketActivity.toCity);
                }
            } else if (requestCode == 1) {
                String city = data.getStringExtra("cityName");
                ticketActivity.toCity = city;
                toCityView.setText(ticketActivity.toCity);
            } else if (requestCode == 2) {
                // The calendar screen returns both days at once under these keys, and refreshDates
                // then enforces the return-after-departure rule on them.
                ticketActivity.departCalendar = (CalendarBean) data.getSerializableExtra("SelectCalendarIn");
                ticketActivity.returnCalendar = (CalendarBean) data.getSerializableExtra("SelectCalendarOut");
                refreshDates();
            }
        }
    }

    /**
     * Redraws cities and both dates from the host's fields and may adjust the host's return
     * calendar first; it is public, so callers outside this fragment can force a redraw after
     * changing those fields.
     */
    public void refreshDates() {
        fromCityView.setText(ticketActivity.fromCity);
        toCityView.setText(ticketActivity.toCity);

        departDateView.setText(getResources().getString(R.string.yp_go_time, DateUtil.formatTwoDigits(ticketActivity.departCalendar.getMonth()), DateUtil.formatTwoDigits(ticketActivity.departCalendar.getDay())));
        departWeekView.setText(ticketActivity.getWeekText(ticketActivity.departCalendar));

        // 返程日期不晚于出发日期时，改为出发日期的下一天
        if (ticketActivity.departCalendar.compareTo(ticketActivity.returnCalendar) >= 0) {
            String nextDayStr = DateUtil.getNextDay(ticketActivity.departCalendar.getFormatStr());
            // If no next-day string comes back, the old return calendar is kept and may still be
            // on or before the departure.
            if (!TextUtils.isEmpty(nextDayStr)) {
                ticketActivity.returnCalendar = ticketActivity.createCalendarBean(nextDayStr, DateUtil.parseDate(nextDayStr));
            }
        }

        // Month and day go through formatTwoDigits into the same yp_go_time pattern used for the
        // departure line, so both lines share one format.
        returnDateView.setText(getResources().getString(R.string.yp_go_time, DateUtil.formatTwoDigits(ticketActivity.returnCalendar.getMonth()), DateUtil.formatTwoDigits(ticketActivity.returnCalendar.getDay())));
        returnWeekView.setText(ticketActivity.getWeekText(ticketActivity.returnCalendar));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yp_ticket_fromselect:
            // Request codes 0, 1 and 2 are the values onActivityResult switches on; changing one
            // here needs the same change there.
            Intent intent0 = new Intent(getActivity(), YellowPageCitySelectActivity.class);
            intent0.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, QunarFlightTicketActivity.class.getSimpleName());
            intent0.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY, YellowPageCitySelectActivity.SHOW_MODE_NORMAL);
            startActivityForResult(intent0, 0);
            break;
            case R.id.yp_ticket_toselect:
            Intent intent1 = new Intent(getActivity(), YellowPageCitySelectActivity.class);
            intent1.putExtra(YellowPageCitySelectActivity.FROM_ACTIVITY_KEY, QunarFlightTicketActivity.class.getSimpleName());
            intent1.putExtra(YellowPageCitySelectActivity.SHOW_MODE_KEY, YellowPageCitySelectActivity.SHOW_MODE_NORMAL);
            startActivityForResult(intent1, 1);
            break;
            case R.id.yp_ticket_switch:
            // The swap goes through the view texts, and the host fields are then read back from
            // the views, so fields and labels agree afterwards.
            String fromCity = fromCityView.getText().toString();
            fromCityView.setText(toCityView.getText());
            toCityView.setText(fromCity);
            ticketActivity.fromCity = fromCityView.getText().toString();
            ticketActivity.toCity = toCityView.getText().toString();
            break;
            case R.id.yp_ticket_calendarPart:
            // The current departure and return calendars are passed in so the calendar opens on
            // them; the answer comes back under SelectCalendarIn and SelectCalendarOut with
            // request code 2.
            Intent intentoCalendar = new Intent(getContext(), YellowPageCalendarActivity.class);
            intentoCalendar.putExtra("DateType", 3);
            intentoCalendar.putExtra("InCalendarData", ticketActivity.departCalendar);
            intentoCalendar.putExtra("OutCalendarData", ticketActivity.returnCalendar);
            intentoCalendar.putExtra("resourceActivity", QunarFlightTicketActivity.class.getSimpleName());
            startActivityForResult(intentoCalendar, 2);
            break;
            case R.id.yp_ticket_querybutton:
            // Both calendars' format strings are converted with DateUtil.toQueryDate, and the
            // literal "roundWay" and null fill the last two arguments.
            String url = FlightUrlBuilder.buildQueryUrl(ticketActivity.fromCity, ticketActivity.toCity,
                    DateUtil.toQueryDate(ticketActivity.departCalendar.getFormatStr()),
                    DateUtil.toQueryDate(ticketActivity.returnCalendar.getFormatStr()), "roundWay", null);
            ActionDispatcher.openH5Page(getContext(), getString(R.string.yp_hotel_queryTitle), url, ticketActivity.extraParams);
            break;
            case R.id.yp_ticket_recommendbutton:
            // The recommendation link uses the device's located city, not either city on the form.
            String travel_url = FlightUrlBuilder.buildRecommendUrl(LocationUtil.getLocCity(getContext()));
            ActionDispatcher.openH5Page(getContext(), getString(R.string.yp_hotel_queryTitle), travel_url, ticketActivity.extraParams);
            break;
            default:
            break;
        }
    }

}
