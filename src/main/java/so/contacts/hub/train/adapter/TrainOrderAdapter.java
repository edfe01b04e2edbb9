/*
 * Adapts a list of TrainOrderBean to list rows, reusing each row's views through a holder kept in
 * the row's tag. Status names are read from resources once, when the adapter is built, and indexed
 * by each order's status. The list is held as given, not copied here, so later changes to it show
 * after notifyDataSetChanged.
 */
package so.contacts.hub.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.train.bean.TrainOrderBean;

/**
 * Rows of train ticket orders: train and departure, stations, seat, tickets, price, day and
 * status.
 */
public class TrainOrderAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<TrainOrderBean> orders;
    private final String[] statusNames;

    public TrainOrderAdapter(Context context, List<TrainOrderBean> orders) {
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
        this.statusNames = context.getResources().getStringArray(R.array.dratavia_train_order_status);
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are then never asked for a row.
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an order's id shifts when rows are added before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated and its views looked up once. A recycled row brings its holder
        // back through its tag, which skips findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.yp_train_order_item, null);
            holder = new ViewHolder(this);
            holder.logoView = (ImageView) convertView.findViewById(R.id.train_order_logo);
            holder.titleView = (TextView) convertView.findViewById(R.id.train_order_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.train_order_time);
            holder.fromView = (TextView) convertView.findViewById(R.id.train_order_from);
            holder.toView = (TextView) convertView.findViewById(R.id.train_order_to);
            holder.seatView = (TextView) convertView.findViewById(R.id.train_order_seat);
            holder.amountView = (TextView) convertView.findViewById(R.id.train_order_amount);
            holder.priceView = (TextView) convertView.findViewById(R.id.train_order_price);
            holder.dateView = (TextView) convertView.findViewById(R.id.train_order_date);
            holder.statusView = (TextView) convertView.findViewById(R.id.train_order_status);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.train_order_arrow);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TrainOrderBean order = orders.get(position);
        holder.titleView.setText(order.trainNo);
        holder.timeView.setText(order.departTime);
        holder.fromView.setText(order.fromStation);
        holder.toView.setText(order.toStation);
        holder.seatView.setText(order.seatName);
        holder.amountView.setText(String.valueOf(order.ticketCount));
        // Shows up to two decimals with trailing zeros dropped: 12.0 shows as 12, and 12.5 as
        // 12.5.
        holder.priceView.setText(new DecimalFormat("0.##").format(order.price));
        holder.dateView.setText(order.travelDate);
        // A status outside the array, whether negative or too large, shows an empty label instead
        // of throwing.
        holder.statusView.setText(order.status >= 0 && order.status < statusNames.length
                ? statusNames[order.status] : "");
        return convertView;
    }
}
