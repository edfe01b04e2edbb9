/*
 * Binds each YelloPageItem to a shop_list_item row, looking its views up by id on every call, and
 * hands photos to the shared ImageLoader. The distance and deal views are shown or hidden per row.
 * The adapter holds the list itself rather than a copy, so after setData or outside changes the
 * caller must call notifyDataSetChanged before the rows redraw.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.imageloader.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.ui.yellowpage.bean.SearchItemImage;
import so.dratavia.findplug.YelloPageItem;

/**
 * Rows of shops: photo, name, address and, when asked, the distance. The list is the caller's;
 * setData points the adapter at another one.
 */
public class ShopListAdapter extends ImageAdapterBase {

    private final Context context;
    private List<YelloPageItem> items;
    private final ImageLoader imageLoader;
    /**
     * False by default, so distances stay hidden until setShowDistance(true).
     */
    private boolean showDistance;

    /**
     * itemImage: the images the service gives its rows; the loader already shows its default
     * image for rows without a photo.
     */
    public ShopListAdapter(Context context, List<YelloPageItem> items, ImageLoader imageLoader,
            SearchItemImage itemImage) {
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
    }

    public void setData(List<YelloPageItem> items) {
        this.items = items;
    }

    /** Stops the photo loads still running. */
    public void release() {
        // cancel only stops pending loads; the loader was passed in by the caller and is not
        // released here.
        imageLoader.cancel();
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    @Override
    public int getCount() {
        // A null list means no rows, so setData(null) empties the view.
        return items == null ? 0 : items.size();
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
        if (convertView == null) {
            // Inflated without a parent; no holder is kept, so the views are found by id on each
            // call.
            convertView = View.inflate(context, R.layout.shop_list_item, null);
        }
        YelloPageItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.shop_item_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.shop_item_address)).setText(item.getAddress());
        imageLoader.displayImage(item.getPhotoUrl(), (ImageView) convertView.findViewById(R.id.shop_item_photo));
        TextView distanceView = (TextView) convertView.findViewById(R.id.shop_item_distance);
        double distance = item.getDistance();
        // Metres under a kilometre ("850m"), kilometres from there ("1.23km"); none when unknown.
        if (showDistance && distance > 0) {
            // 0 or a negative distance counts as unknown and hides the view. The m branch rounds:
            // 999.6 shows as "1000m", because the test uses the raw value. Exactly 1000 goes to km
            // and shows "1.00km".
            distanceView.setText(distance < 1000
                    ? context.getString(R.string.cache_distance_m, new DecimalFormat("#").format(distance))
                    : context.getString(R.string.cache_distance_km, new DecimalFormat("0.00").format(distance / 1000)));
            distanceView.setVisibility(View.VISIBLE);
        } else {
            distanceView.setVisibility(View.GONE);
        }
        // The deal badge depends only on the item, not on showDistance.
        convertView.findViewById(R.id.shop_item_deal).setVisibility(item.hasDeal() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
