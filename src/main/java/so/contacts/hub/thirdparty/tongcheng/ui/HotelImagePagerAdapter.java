/*
 * Supplies the hotel image pager with one inflated image view per URL in imageUrls, loading each
 * through the activity's imageLoader. setImageUrls swaps the list and calls notifyDataSetChanged
 * so the pager rebuilds its pages. A null list counts as zero pages.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import so.contacts.hub.R;

class HotelImagePagerAdapter extends PagerAdapter {
    private List<String> imageUrls;
    final YellowPageHotelDetailActivity activity;

    public HotelImagePagerAdapter(YellowPageHotelDetailActivity yellowpagehoteldetailactivity,
            List list) {
        super();
        activity = yellowpagehoteldetailactivity;
        imageUrls = list;
    }

    public void setImageUrls(List<String> list) {
        imageUrls = list;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View) obj);
    }

    @Override
    public int getCount() {
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.yp_hotel_detail_image, null);
        ImageView imageview = (ImageView) view.findViewById(R.id.hotel_image_content);
        // The size check leaves the image empty instead of failing when the pager asks for a
        // position past the current list.
        if (imageUrls.size() > i)
            activity.imageLoader.displayImage(imageUrls.get(i), imageview);
        viewgroup.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is the view itself, which is why destroyItem can cast the object
        // back to a View and remove it.
        return view == obj;
    }
}
