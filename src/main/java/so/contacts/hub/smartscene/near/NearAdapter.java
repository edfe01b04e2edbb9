/*
 * Backs a list of nearby places whose items only grow through addItems; getView binds each entry
 * into a recycled row held by a ViewHolder. Photos are loaded by URL through the image loader and
 * come back via ImageFillCallback, while rows without a usable photo get a local placeholder. Both
 * paths end in setImageWithPlaceholder. Rating, distance, deal badge and address are each hidden
 * when absent.
 */
package so.contacts.hub.smartscene.near;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.imageloader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.util.ActionDispatcher;
import so.dratavia.findplug.YellowPageItemDianping;

public class NearAdapter extends BaseAdapter
{

    protected Context context;
    /**
     * Assigned only here, so the null checks in getCount and getItem never take their null branch.
     * Lists passed to addItems are appended into this one rather than kept.
     */
    private List<YellowPageItemDianping> items = new ArrayList<YellowPageItemDianping>();
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    public NearAdapter(Context context,ImageLoader imageLoader)
    {
        this.context = context;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
    }
    
    /**
     * Package-private so ImageFillCallback can call it. The bitmap is combined with the ad_bitmap
     * drawable through ActionDispatcher.mergeBitmaps, the old drawable is cleared, and a null
     * merge result leaves the view empty. Any exception is printed, and the view keeps whatever
     * state it had reached.
     */
    final void setImageWithPlaceholder(ImageView imageView, Bitmap bitmap)
    {
        try
        {
            
            bitmap = ActionDispatcher.mergeBitmaps(bitmap, BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ad_bitmap));
            imageView.setImageDrawable(null);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Appends rather than replaces, so calling it twice with the same list shows each place twice;
     * a null argument throws from addAll.
     */
    public void addItems(List<YellowPageItemDianping> items)
    {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        ViewHolder holder = null;
        YellowPageItemDianping dianping = items.get(position);
        // A new row is inflated without a parent, and its child views are looked up once and
        // cached in the tag. A recycled row reuses that holder, so every field below must be set
        // or hidden on each call, or the row would show the previous item's data.
        if (null == convertView)
        {
            view = inflater.inflate(R.layout.item_near, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.distanceView = (TextView) view.findViewById(R.id.distance);
            
            holder.photoView = (ImageView) view.findViewById(R.id.photo);
            holder.dealView = (ImageView) view.findViewById(R.id.cache_deal);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.cache_rating_bar);
            holder.addressView = (TextView) view.findViewById(R.id.cache_address);
            view.setTag(holder);
        }
        else
        {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        String imgUrl = dianping.getPhotoUrl();
        String name = dianping.getName();
        String address = dianping.getAddress();
        float avgRating  = dianping.getAvg_rating();
        holder.nameView.setText(name);
        // URLs ending in no_photo_278.png are treated like a missing URL and get the local default
        // image instead of a network load.
        if(!TextUtils.isEmpty(imgUrl) && !imgUrl.endsWith("no_photo_278.png"))
        {
            imageLoader.loadImage(imgUrl, holder.photoView, new ImageFillCallback(this));
        }
        else
        {
            // set placeholder
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),R.drawable.chat_default_load_image_nor);
            setImageWithPlaceholder(holder.photoView, bitmap);
        }
        if (avgRating > 0)
        {
            holder.ratingBar.setVisibility(View.VISIBLE);
            holder.ratingBar.setRating(avgRating);
        }
        else
        {
            holder.ratingBar.setVisibility(View.GONE);
        }
        
        double distance = dianping.getDistance();
        // Distance is shown in metres below 1000 and in kilometres otherwise: 850 gives "850" with
        // cache_distance_m, and 2500 gives "2.50" with cache_distance_km. A zero or negative
        // distance hides the view.
        if (distance > 0)
        {
            holder.distanceView.setVisibility(View.VISIBLE);
            if (distance < 1000)
            {
                holder.distanceView.setText(context.getString(R.string.cache_distance_m, new DecimalFormat("#").format(distance)));
            }
            else
            {
                holder.distanceView.setText(context.getString(R.string.cache_distance_km, new DecimalFormat("0.00").format((double) (distance / 1000.0))));
                
            }
        }
        else
        {
            holder.distanceView.setVisibility(View.GONE);
        }
        if (dianping.hasDeal())
        {
            holder.dealView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.dealView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(address))
        {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(address);
        }
        else
        {
            holder.addressView.setVisibility(View.GONE);
        }
        
        return view;
    }
    
}
