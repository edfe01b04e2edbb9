/*
 * Lists TC_HotelBean hotels, one row per hotel with photo, name, lowest price, score, star rank,
 * business area and distance. Child views are found once per inflated row and kept in a
 * HotelViewHolder tag. The caller supplies the ImageLoader that loads each row's photo, and
 * setHotels swaps the list and redraws.
 */
package so.contacts.hub.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.imageloader.ImageLoader;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_HotelBean;

public class HotelAdapter extends ImageAdapterBase
{

    protected Context context = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader = null;
    /**
     * The constructor replaces this list with the caller's, which may be null; getCount and
     * getItem treat null as empty.
     */
    private List<TC_HotelBean> hotels = new ArrayList<TC_HotelBean>();

    public HotelAdapter(Context context, List<TC_HotelBean> hotels, ImageLoader imageLoader)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
        this.hotels = hotels;
    }

    @Override
    public ImageLoader getImageLoader()
    {
        return null;
    }
    
    public void setHotels(List<TC_HotelBean> hotels)
    {
        this.hotels = hotels;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return hotels == null ? 0 : hotels.size();
    }

    @Override
    public Object getItem(int position)
    {
        return hotels == null ? null : hotels.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HotelViewHolder holder = null;

        View layoutView = convertView;
        
        if (layoutView == null)
        {
            layoutView = inflater.inflate(R.layout.single_hotel, null);
            holder = new HotelViewHolder();
            holder.image = (ImageView) layoutView.findViewById(R.id.image);
            holder.title = (TextView) layoutView.findViewById(R.id.title);
            holder.afterPrice = (TextView) layoutView.findViewById(R.id.after_price_btn);
            holder.bonus = (TextView) layoutView.findViewById(R.id.item_kefan);
            holder.nowPrice = (TextView) layoutView.findViewById(R.id.now_price);
            holder.markScore = (TextView) layoutView.findViewById(R.id.mark_score);
            holder.rank = (TextView) layoutView.findViewById(R.id.rank);
            holder.businessArea = (TextView) layoutView.findViewById(R.id.business_area);
            holder.distance = (TextView) layoutView.findViewById(R.id.distance);
            holder.lastDivider = layoutView.findViewById(R.id.last_item_divide);
            layoutView.setTag(holder);
        }
        else
            holder = (HotelViewHolder) layoutView.getTag();
        
        TC_HotelBean bean = hotels.get(position);
        // The photo is requested on every bind, so a recycled ImageView is pointed at the current
        // hotel's image.
        imageLoader.loadImage(bean.getImg(), holder.image);
        holder.title.setText(bean.getHotelName());
        // This row type never shows the after-price label, and INVISIBLE keeps its space in the
        // layout.
        holder.afterPrice.setVisibility(View.INVISIBLE);
        // The bonus marker shows only for a positive bonus rate. A rate of zero or below hides it
        // but keeps its space.
        if (bean.getBonusRate() > 0)
            holder.bonus.setVisibility(View.VISIBLE);
        else
            holder.bonus.setVisibility(View.INVISIBLE);
        
        // Pattern "0" rounds the lowest price to a whole number using half-even rounding, so 299.4
        // shows as 299 and 299.6 as 300.
        DecimalFormat df = new DecimalFormat("0");
        double price = bean.getLowestPrice();
        holder.nowPrice.setText(df.format(price));
        
        // The score is shown with one decimal inside the hotel_mark_score format, so 4.56 shows as
        // 4.6.
        df = new DecimalFormat("0.0");
        holder.markScore.setText(context.getResources().getString(R.string.hotel_mark_score, df.format(bean.getMarkNum())));
        
        String rank = bean.getStarRatedName();
        // An empty or null rank removes the view with GONE so the row closes the gap. The VISIBLE
        // in the other branch brings it back on a recycled row.
        if (TextUtils.isEmpty(rank))
            holder.rank.setVisibility(View.GONE);
        else
        {
            holder.rank.setText(rank);
            holder.rank.setVisibility(View.VISIBLE);
        }
        
        String area = bean.getBizSectionName();
        // The business area follows the same GONE and VISIBLE rule as the rank.
        if (TextUtils.isEmpty(area))
            holder.businessArea.setVisibility(View.GONE);
        else
        {
            holder.businessArea.setText(area);
            holder.businessArea.setVisibility(View.VISIBLE);
        }
        
        // The distance is divided by 1000 and shown with two decimals, so 1234 becomes 1.23. Zero
        // or a negative value hides the view.
        double distance = bean.getDistance();
        if (distance > 0)
        {
            holder.distance.setText(context.getResources().getString(R.string.hotel_distance, (new DecimalFormat("0.00")).format(distance / 1000.0)));
            holder.distance.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.distance.setVisibility(View.GONE);
        }
        
        // Hides the divider below the final row only.
        if (position == hotels.size() - 1)
            holder.lastDivider.setVisibility(View.INVISIBLE);
        
        return layoutView;
    }
}
