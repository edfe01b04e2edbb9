/*
 * Keeps a reference to the caller's list and reorders it by remove-then-insert in exchange.
 * holdPosition remembers where the dragged service now sits, so getView can blank that slot while
 * showDropItem is false. setShowDropItem(true) ends a drag by clearing holdPosition, so every slot
 * is visible again on the next redraw. release() frees the image loader built in the constructor.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.widget.ServiceItemLayout;

/**
 * Adapter of a DragGridView: shows each service's name and icon and moves services as the grid
 * drags them. The list passed in is changed in place.
 */
public class DragAdapter extends BaseAdapter {

    private List<FunView> funViews = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader = null;
    /** False while a drag runs: the slot the dragged service moved to stays blank. */
    private boolean showDropItem = true;
    /**
     * -1 means no slot is held, since it matches no position.
     */
    private int holdPosition = -1;

    public DragAdapter(Context context, List<FunView> funViews) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = new ImageLoaderBuilder(context).build(false, true,
                R.drawable.wallet_all_pic_default);
        this.funViews = funViews;
    }

    public void setShowDropItem(boolean show) {
        showDropItem = show;
        // Turning the drop item back on also forgets the held slot, so a later drag starts clean.
        if (show) {
            holdPosition = -1;
        }
    }

    /**
     * Moves the service at from to the slot to; the services between shift by one.
     */
    public void exchange(int from, int to) {
        // Example: [A,B,C,D] with exchange(0,2): the remove gives [B,C,D] and the insert at 2
        // gives [B,C,A,D]. to indexes the list after removal, so it may range from 0 to size-1.
        FunView funView = funViews.remove(from);
        funViews.add(to, funView);
        // The dragged service now sits at to, so that slot is the one hidden while the drag runs.
        holdPosition = to;
        notifyDataSetChanged();
    }

    public void release() {
        if (imageLoader != null) {
            imageLoader.release();
        }
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return funViews != null ? funViews.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return funViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of single_fun is a ServiceItemLayout, a ViewGroup as DragGridView needs.
        ServiceItemLayout itemLayout = (ServiceItemLayout) convertView;
        if (itemLayout == null) {
            itemLayout = (ServiceItemLayout) inflater.inflate(R.layout.single_fun, parent, false);
        }
        itemLayout.setData(funViews.get(position), imageLoader);
        // Recycled views are set back to VISIBLE here; otherwise a row once hidden would stay
        // blank.
        itemLayout.setVisibility(!showDropItem && position == holdPosition ? View.INVISIBLE
                : View.VISIBLE);
        return itemLayout;
    }
}
