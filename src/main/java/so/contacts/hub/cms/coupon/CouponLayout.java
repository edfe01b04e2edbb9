/*
 * A LinearLayout that shows up to three currently valid home coupons as images and hides itself
 * when none are valid. setCoupons filters the list by time, inflates a fresh coupon row and fills
 * its image slots through the ImageLoader created at construction. It then sets padding and
 * visibility through show or hide. Tapping the row goes through CouponClickListener, and clear
 * releases the loader and empties the layout.
 */
package so.contacts.hub.cms.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.imageloader.builder.ImageLoaderBuilder;
import com.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.HomeCouponBean;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;

public class CouponLayout extends LinearLayout {
    /**
     * Package-private so that CouponClickListener can use it to log events and start activities.
     */
    Context   context      = null;
    private ImageLoader imageLoader = null;

    public CouponLayout(Context context) {
        super(context);
        init(context);
    }
    
    // 1: not started yet, -1: expired, 0: currently valid
    private int getTimeState(HomeCouponBean bean){
        long curTime = System.currentTimeMillis();
        // Start and end are multiplied by 1000, so they are read as seconds and compared with the
        // millisecond clock. Both ends count as valid; for example, start 100, end 200 and a clock
        // of 200000 give 0.
        long begin = bean.getStart_time() * 1000L;
        long end = bean.getEnd_time() * 1000L;
        return curTime < begin ? 1 : curTime > end ? -1 : 0; 
    }
    
    private void init(Context context) {
        this.context = context;
        
        if (imageLoader == null) {
            imageLoader = new ImageLoaderBuilder(this.context).build(false, false, false);
        }
    }

    
 
    private void fillCoupons(List<HomeCouponBean> coupons, View rootView) {
        ImageView iv1 = (ImageView) rootView.findViewById(R.id.ll_home_coupon_item1);
        ImageView iv2 = (ImageView) rootView.findViewById(R.id.ll_home_coupon_item2);
        ImageView iv3 = (ImageView) rootView.findViewById(R.id.ll_home_coupon_item3);
        
        List<ImageView> ivs = new ArrayList<ImageView>();
        ivs.add(iv1);
        ivs.add(iv2);
        ivs.add(iv3);
        
        rootView.setOnClickListener(new CouponClickListener(this));
        // Always walks the three slots, and slot i is made INVISIBLE, keeping its space, when
        // there are fewer than i+1 coupons. Two coupons therefore fill slots 0 and 1 and hide slot
        // 2. Coupons past the third are ignored, and an empty URL leaves its slot visible without
        // loading an image.
        for (int i = 0; i < 3; i++) {
            if(coupons.size() < i + 1){
                ivs.get(i).setVisibility(View.INVISIBLE);
            }else{
                ivs.get(i).setVisibility(View.VISIBLE);
                String url = coupons.get(i).getCoupon_url();
                if(!TextUtils.isEmpty(url)){
                    imageLoader.displayImage(url, ivs.get(i));
                }
            }
        }
    }
    
    private View createCouponView(List<HomeCouponBean> coupons) {
        View rv = null;
        
        // Returns null for an empty list; setCoupons only calls this after checking that the list
        // is not empty.
        if(!CommonUtils.isEmpty(coupons)){
            
            rv = LayoutInflater.from(context).inflate(R.layout.ll_grid_coupon, null);
            
            fillCoupons(coupons, rv);
        }
        
        return rv;
    }
    
    private List<HomeCouponBean> filterValidCoupons(List<HomeCouponBean> allCoupons){
        // Starts empty, so the result is an empty list rather than null whenever
        // CommonUtils.isEmpty reports the input empty.
        List<HomeCouponBean> rv = new ArrayList<HomeCouponBean>();
        if(!CommonUtils.isEmpty(allCoupons)){
            
            for(HomeCouponBean bean : allCoupons){
                //取出当前有效的优惠券
                if(getTimeState(bean) == 0){
                    rv.add(bean);
                }
            }
        }
        
        return rv;
    }

    public void clear(){
        if(imageLoader != null){
            imageLoader.release();
            imageLoader = null;
        }
        
        this.removeAllViews();
    }
    
    public void setCoupons(List<HomeCouponBean> coupons){
        DebugLog.logDebug("CouponLayout", "refresh");
        List<HomeCouponBean> validCoupons = filterValidCoupons(coupons);
        
        boolean refresh = true;
        if(CommonUtils.isEmpty(validCoupons)){
            refresh = false;
        }
        
        if(refresh){
            View rv = createCouponView(validCoupons);
            // Old coupon views are removed first so that repeated refreshes never stack rows.
            this.removeAllViews();
            this.addView(rv);
            
            show();
            
            DebugLog.logDebug("CouponLayout", "refresh success");
        }else{
            
            hide();
            
            DebugLog.logDebug("CouponLayout", "refresh false");
        }
        
    }
    
    public void hide(){
        // Zeroes the padding that show adds and drops any coupon row before the layout goes GONE.
        this.setPadding(0, 0, 0, 0);
        this.removeAllViews();
        this.setVisibility(View.GONE);
    }
    
    public void show(){
        this.setPadding(0, getResources().getDimensionPixelSize(R.dimen.home_coupon_padding_top), 0, 0);
        this.setVisibility(View.VISIBLE);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
}
