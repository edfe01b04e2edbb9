/*
 * Generic list adapter that holds a List of items and one row layout, and leaves only row binding
 * to subclasses. getView gets a ViewHolder2 for the row, either newly inflated or taken from the
 * recycled view's tag, passes it to bindView with the position, and returns the holder's root
 * view.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected int layoutRes;
    protected LayoutInflater inflater;

    public BaseListAdapter(Context context, List<T> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder = ViewHolder2.get(context, convertView, parent, layoutRes, position);
        bindView(holder, position);
        return holder.getRootView();
    }

    /**
     * Called for every row shown, fresh or recycled, so an implementation must set every view it
     * touches or a reused row keeps older content.
     */
    protected abstract void bindView(ViewHolder2 holder, int position);

}
