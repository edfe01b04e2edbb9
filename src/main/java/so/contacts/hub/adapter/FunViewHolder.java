/*
 * Row tag for FunViewAdapter that keeps the row's ServiceItemLayout, so recycled rows skip the
 * cast.
 */
package so.contacts.hub.adapter;

import so.contacts.hub.widget.ServiceItemLayout;

class FunViewHolder {
    public ServiceItemLayout itemLayout;
    final FunViewAdapter adapter;

    FunViewHolder(FunViewAdapter funviewadapter)
    {
        adapter = funviewadapter;
    }
}
