/*
 * Adapter over a list it owns of a cinema's comm tickets; callers fill it through getItems and
 * then notify. Each row shows the name, the final price with the list price beside it, the price
 * less the fixed voucher amount when there is one, and the remark.
 */
package so.contacts.hub.thirdparty.cinema.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.cinema.resp.CinemaOrderItem;
import so.contacts.hub.thirdparty.cinema.utils.CinemaUtils;

/**
 * A cinema's comm tickets: name, what it sells for and its list price, and the price less the
 * user's voucher when there is one.
 */
public class TicketAdapter extends BaseAdapter {

    private final List<CinemaOrderItem> items = new ArrayList<CinemaOrderItem>();
    /** The voucher money in yuan off a ticket; 0 for none. */
    private final float discount;

    public TicketAdapter(float discount) {
        this.discount = discount;
    }

    public List<CinemaOrderItem> getItems() {
        return items;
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
        // Reuses convertView, and every field is set on every call, so nothing from an earlier row
        // stays.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.cinema_ticket_item, null);
        CinemaOrderItem item = items.get(position);
        ((TextView) view.findViewById(R.id.ticket_item_name)).setText(item.getTicket_name());
        ((TextView) view.findViewById(R.id.ticket_item_price)).setText(context.getString(R.string.cnt_cinema_price2,
                CinemaUtils.formatPrice(item.getFinal_price())) + "  "
                + context.getString(R.string.cinema_list_price, CinemaUtils.formatPrice(item.getPrice())));
        TextView vouched = (TextView) view.findViewById(R.id.ticket_item_voucher_price);
        // The voucher row shows only for a positive discount; its text is still set.
        vouched.setVisibility(discount > 0 ? View.VISIBLE : View.GONE);
        // The voucher in yuan, times 100 and cut to an int, is taken off the final price in cents
        // and floored at 0. For example, 2000 with 30.0 gives 0.
        vouched.setText(context.getString(R.string.cinema_voucher_price,
                CinemaUtils.formatPrice(Math.max(0, item.getFinal_price() - (int) (discount * 100)))));
        ((TextView) view.findViewById(R.id.ticket_item_remark)).setText(item.getRemark());
        return view;
    }
}
