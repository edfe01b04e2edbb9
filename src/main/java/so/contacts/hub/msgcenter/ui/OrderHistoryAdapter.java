/*
 * Feeds the activity's orders list to the ListView and lets each order's business build its row;
 * an item's id is simply its position.
 */
package so.contacts.hub.msgcenter.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTOrderBean;

/**
 * One row per order, drawn by the order's business. The businesses' rows differ, so none is
 * handed another's view to reuse.
 */
class OrderHistoryAdapter extends BaseAdapter {
    final OrderHistoryActivity activity;

    OrderHistoryAdapter(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.orders.size();
    }

    @Override
    public PTOrderBean getItem(int position) {
        return activity.orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PTOrderBean order = getItem(position);
        // The recycled view is dropped here. getOrderHandler is non-null because the rows come
        // from OrderMessageManager.getOrders.
        return OrderMessageManager.getInstance().getOrderHandler(order).getNotifyView(order, null);
    }
}
