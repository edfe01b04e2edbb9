/*
 * Feeds movie still URLs to an adapter view on the movie detail screen, loading each image with
 * the ImageLoader passed in. getView inflates the item layout only for new rows and keeps the
 * image view in a StillViewHolder tag, so recycled rows skip the lookup and just get a new image
 * request. A null URL array is treated as empty.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.imageloader.ImageLoader;

import so.contacts.hub.R;

public class MovieStillsAdapter extends BaseAdapter 
{
    final MovieDetailActivity activity;

    private String[] stillUrls;

    private ImageLoader imageLoader;

    public MovieStillsAdapter(MovieDetailActivity activity, String[] imageUrls, ImageLoader loader) 
    {
        this.activity = activity;
        
        this.stillUrls = imageUrls;
        
        this.imageLoader = loader;
    }

    /**
     * Returns null when the array is null or the index is past its end; with three URLs, index 3
     * gives null.
     */
    public String getStillUrl(int index) 
    {
        String ret = null;
        
        if ((stillUrls != null) && (stillUrls.length > index))
            ret = stillUrls[index];
            
        return ret;
    }
    
    public String[] getStillUrls()
    {
        return stillUrls;
    }

    /**
     * Cancels pending loads in the loader passed in at construction.
     */
    public void cancelImageLoading() 
    {
        imageLoader.cancel();
    }

    @Override
    public int getCount() 
    {
        int ret = 0;
        
        if (stillUrls != null)
            ret = stillUrls.length;
            
        return ret;
    }

    @Override
    public Object getItem(int position) 
    {
        return getStillUrl(position);
    }

    /**
     * Positions double as ids, since the URL array is never replaced after construction.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) 
    {

        StillViewHolder holder;        
        Context context = parent.getContext();

        // 拿 图标item
        if (convertView == null) 
        {
            // 没有，就新建
            holder = new StillViewHolder(this);
            
            convertView = View.inflate(context, R.layout.dratavia_movie_dtl_stills_item, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.dratavia_img_movie_dtl_stills);

            convertView.setTag(holder);
        } 
        else 
        {            
            // ViewHolder holder. 可以比较好的体现重用view
            holder = (StillViewHolder) convertView.getTag();
        }

        String url = getStillUrl(position);
        // Runs for new and reused rows alike, so a recycled row's image view is pointed at this
        // position's URL.
        imageLoader.displayImage(url, holder.imageView);

        return convertView;
    }

}
