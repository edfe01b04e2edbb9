/*
 * Pages through movie still URLs in the full-screen viewer. Each position gets its own inflated
 * page with a zoomable image view that closes the activity when tapped. instantiateItem adds the
 * page to the container and returns it, destroyItem removes that same view, and isViewFromObject
 * matches pages by identity. The adapter builds its own ImageLoader, which the activity can stop
 * with cancelImageLoading.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import so.contacts.hub.R;
import so.contacts.hub.widget.TouchImageView;

public class MovieStillsPagerAdapter extends PagerAdapter {
    
    final MovieStillsShowActivity activity;

    private String[] stillUrls;

    private Context context;

    private ImageLoader imageLoader;

    public MovieStillsPagerAdapter(MovieStillsShowActivity activity, Context context, String[] imageUrls) 
    {
        this.activity = activity;
        
        this.stillUrls = imageUrls;
        this.context = context;

        imageLoader = new ImageLoaderBuilder(context).build(false);
    }

    public void cancelImageLoading() 
    {
        if (imageLoader != null) 
        {
            imageLoader.cancel();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) 
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount() 
    {
        // The URL array must be non-null, and its length is the page count.
        return stillUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) 
    {
        
        View view = View.inflate(context, R.layout.dratavia_movie_stills_show_pageitem, null);

        TouchImageView imageView = (TouchImageView) view.findViewById(R.id.dratavia_mstills_show_img);
        imageView.setOnClickListener(new CloseActivityClickListener(this));

        imageLoader.displayImage(stillUrls[position], imageView);

        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) 
    {
        return view == obj;
    }

}
