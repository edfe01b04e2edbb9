/*
 * Adapter over a list it owns of one cinema's showings; callers fill it through getItems and then
 * notify. Each row shows the start, the end from endTime, the hall, edition, language and price,
 * and a price less the fixed voucher amount. setTimeOffset should be called before rows are drawn,
 * or the end shows the same time as the start.
 */
package so.contacts.hub.thirdparty.cinema.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.resp.Showtime;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;

/**
 * A day's showings of a movie at a cinema: start and end (the start plus the movie's running
 * time), hall, edition and price, and the price less the user's voucher when there is one. A
 * selected showing shows its provider and the button that opens seat selection.
 */
public class CinemaListAdapter2 extends BaseAdapter {

    private final List<Showtime> items = new ArrayList<Showtime>();
    /** The voucher money in yuan off each ticket; 0 for none. */
    private final float discount;
    /**
     * The minutes added to each start to get its end; stays 0 until setTimeOffset is called.
     */
    private int timeOffset;

    public CinemaListAdapter2(float discount) {
        this.discount = discount;
    }

    public List<Showtime> getItems() {
        return items;
    }

    /**
     * The running time in minutes, from a showing's start to its end.
     */
    public void setTimeOffset(int minutes) {
        this.timeOffset = minutes;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        View view = convertView != null ? convertView : View.inflate(context, R.layout.cinema_showtime_item, null);
        Showtime showtime = items.get(position);
        ((TextView) view.findViewById(R.id.showtime_start)).setText(showtime.getPlaytime());
        ((TextView) view.findViewById(R.id.showtime_end)).setText(context.getString(R.string.cinema_showtime_end,
                endTime(showtime.getPlaytime())));
        ((TextView) view.findViewById(R.id.showtime_hall)).setText(showtime.getHallname() + " "
                + showtime.getEdition() + " " + showtime.getLanguage());
        ((TextView) view.findViewById(R.id.showtime_price)).setText(context.getString(R.string.cnt_cinema_price2,
                CinemaUtils.formatPrice(showtime.getPrice())));
        TextView vouched = (TextView) view.findViewById(R.id.showtime_voucher_price);
        // The voucher row shows only for a positive discount, but its text is set either way.
        vouched.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        // The discount in yuan, times 100 and cut to an int, is taken off the price in cents and
        // floored at 0. For example, 4500 with 5.5 gives 4500 - 550 = 3950.
        vouched.setText(context.getString(R.string.cinema_voucher_price,
                CinemaUtils.formatPrice(Math.max(0, showtime.getPrice() - (int) (discount * 100)))));
        // Only the selected showing shows its provider.
        view.findViewById(R.id.showtime_provider).setVisibility(showtime.isSelected() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.showtime_cp)).setText(showtime.getCpname());
        // A new listener on every call binds the button to this row's showing, so a recycled view
        // never opens the seats of the showing it used to show.
        view.findViewById(R.id.showtime_seats).setOnClickListener(new SeatButtonClickListener(showtime));
        return view;
    }

    private String endTime(String start) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            // The start is parsed as a time of day, the running time is added in milliseconds, and
            // only HH:mm is formatted, so times past midnight wrap. For example, "23:10" with 120
            // minutes gives "01:10".
            return format.format(format.parse(start).getTime() + timeOffset * 60000L);
        } catch (ParseException e) {
            // A start that cannot be parsed gives an empty end time rather than an error.
            return "";
        }
    }
}
