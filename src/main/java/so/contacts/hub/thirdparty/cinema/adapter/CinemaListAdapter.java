/*
 * Adapter for a mixed list of CinemaListItem rows: CinemaHeaderItem rows become disabled section
 * titles and CinemaItem rows become cinema cards. Two view types keep recycled views apart.
 * getView reads each row's Cinema and builds its texts, and setData swaps the whole list and
 * refreshes.
 */
package so.contacts.hub.thirdparty.cinema.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.resp.CinemaListResp;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;

/**
 * The cinema list's rows: section titles and cinemas (name, address, county and distance, the
 * lowest price, less the user's best voucher when there is one).
 */
public class CinemaListAdapter extends BaseAdapter {

    private List<CinemaListItem> data;
    private final Context context;

    public CinemaListAdapter(List<CinemaListItem> data, Context context) {
        this.data = data;
        this.context = context;
    }

    public List<CinemaListItem> getData() {
        return data;
    }

    public void setData(List<CinemaListItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty; the other methods index data directly and need a list.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns, 0 for titles and 1 for cinemas. This
        // way a recycled convertView always comes from a row of the same kind, and the casts in
        // getView hold.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position) instanceof CinemaItem ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows are disabled so they cannot be clicked or selected.
        return data.get(position) instanceof CinemaItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CinemaListItem item = data.get(position);
        if (!(item instanceof CinemaItem)) {
            TextView title = convertView != null ? (TextView) convertView
                    : (TextView) View.inflate(context, R.layout.cinema_list_section, null);
            title.setText(((CinemaHeaderItem) item).title);
            return title;
        }
        View view = convertView != null ? convertView : View.inflate(context, R.layout.store_list_item, null);
        CinemaItem cinemaItem = (CinemaItem) item;
        CinemaListResp.Cinema cinema = cinemaItem.getCinema();
        ((TextView) view.findViewById(R.id.store_name)).setText(cinema.getCinemaname());
        ((TextView) view.findViewById(R.id.address)).setText(cinema.getAddress());
        ((TextView) view.findViewById(R.id.movie_list)).setText(cinema.getCountdes());
        // Under 1000 the distance shows as a whole number of metres, cut down. At 1000 or more it
        // is divided by 1000 to two places: for example, 850.7 gives 850 and 1234 gives "1.23".
        float distance = cinema.getDistance();
        ((TextView) view.findViewById(R.id.distance)).setText(cinema.getCountyname() + "/" + (distance < 1000
                ? context.getString(R.string.cnt_distance_m, (int) distance)
                : context.getString(R.string.cnt_distance_km, String.format("%.2f", distance / 1000))));
        TextView price = (TextView) view.findViewById(R.id.price);
        if (cinema.noLowestPrice()) {
            // INVISIBLE keeps the price's space in the row; a recycled view gets VISIBLE set back
            // in the other branch.
            price.setVisibility(View.INVISIBLE);
        } else {
            // The best voucher is taken off the lowest price and the result is floored at 0, so
            // 3500 less 5000 shows 0.
            int cents = cinema.getLowestPriceInCents() - cinema.getMaxVoucherMoneyInCents();
            price.setText(context.getString(R.string.cnt_cinema_price, CinemaUtils.formatPrice(Math.max(0, cents))));
            price.setVisibility(View.VISIBLE);
        }
        TextView tag = (TextView) view.findViewById(R.id.cinema_item_tag);
        String[] tags = context.getResources().getStringArray(R.array.cinema_item_tags);
        // Views are recycled, so the tag's text and visibility are set on every call.
        tag.setText(tags[cinemaItem.type]);
        tag.setVisibility(cinemaItem.type == 0 ? View.GONE : View.VISIBLE);
        // These two views are hidden on every call, so a recycled row never shows them.
        view.findViewById(R.id.cnt_cinema_corp_count).setVisibility(View.GONE);
        view.findViewById(R.id.cnt_movie_cinema_item_badge).setVisibility(View.GONE);
        return view;
    }
}
