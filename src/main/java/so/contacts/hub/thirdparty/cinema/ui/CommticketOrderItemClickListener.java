/*
 * Turns a tapped row of the cinema's generic ticket list into a pay order and opens the order
 * creation screen with it. The order is filled by copying same-named fields from the list item,
 * and then the cinema name is added from the activity. The item's cpparam travels as a separate
 * extra.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import so.contacts.hub.thirdparty.cinema.core.CommticketPayOrder;
import so.contacts.hub.thirdparty.cinema.resp.CinemaOrderItem;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.FieldCopier;

class CommticketOrderItemClickListener implements AdapterView.OnItemClickListener {
    
    final OpenPlayListActivity activity;

    CommticketOrderItemClickListener(OpenPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // The adapter's item at the tapped position must be a CinemaOrderItem, or the cast fails.
        CinemaOrderItem item = (CinemaOrderItem) ((Adapter)parent.getAdapter()).getItem(position);

        CommticketPayOrder order = new CommticketPayOrder();
        
        // 一样的字段
        FieldCopier.copyFieldsIgnoreCase(item, order);
        
        // 覆盖得到 remark
        order.setRemark(item.getRemark());
        
        order.setCinema_name(activity.cinemaName);

        Intent intent = new Intent(activity, CommticketCreateOrderActivity.class);
        
        intent.putExtra("comm_ticket_order", order);
        
        intent.putExtra("cpparam", item.getCpparam());
        
        activity.startActivity(intent);

        // add event;
        AnalyticsUtil.onEvent(activity, "cnt_movie_commticket");
    }

};
