/*
 * Turns a JSON list of ad slots into a grid of scrolling ad pagers. setAdImg parses the data,
 * sorts the slots by sort value, drops slots and beans that fall outside their time window, and
 * adds one AdScrollLayout child per remaining slot, tagged with itself. onMeasure and onLayout
 * then place children whose show_type is 2 two to a row and all other children one to a row. The
 * pager list is shared by clear, onActivityResume and onActivityPause. clear releases the image
 * loader and the pagers, and a later setAdImg builds both again.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.AdBean;
import so.contacts.hub.cms.bean.AdView;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;

public class AdOperatLayout extends ViewGroup implements AdLayout{

	private static final String TAG = "AdOperatLayout";
	
	private Context mContext = null;

	/**
	 * Every pager made by showAdImage, used to forward resume, pause and clear; clear sets it to
	 * null.
	 */
	private ArrayList<AdScrollLayout> mScrollPagerList;
	private List<AdView> mAdViews;
	
	/**
	 * The same spacing is used between columns and between rows; init overwrites the default with
	 * a dimension resource.
	 */
	private int mHorizonalVerticalGap = 6;
	private int mMargin = 10;
	/**
	 * Every measured child gets exactly this height.
	 */
	private int mChildHeight = 0;
	
	/**
	 * Built lazily in setAdImg and released and set to null in clear.
	 */
	private ImageLoader mImageLoader = null;
	
	/**
	 * 
	 *cms广告位
	 */
	private int mAdCode;
	
	/**
	 * Only stored and returned here.
	 */
	private String mReqUrlTail = "";
	
	public AdOperatLayout(Context context) {
		super(context);
		init(context);
	}

	public AdOperatLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AdOperatLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		this.mContext = context;
		mHorizonalVerticalGap = context.getResources().getDimensionPixelSize(R.dimen.scroll_layout_gap);
		mMargin = context.getResources().getDimensionPixelSize(R.dimen.ad_bar_layout_outside_margin);
		mChildHeight = context.getResources().getDimensionPixelSize(R.dimen.ad_bar_layout_height);
		mScrollPagerList = new ArrayList<AdScrollLayout>();
	}
		
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		// Only children tagged with an AdScrollLayout are placed; others keep their previous
		// bounds.
		int cnt = getChildCount();
		if(cnt == 0)
		{
			return;
		}
		
		int longChildIndex = 0;
		int rectChildIndex = 0;
		
		View child;
		AdView adView ;
		for(int i = 0 ; i < cnt ; i++)
		{
			child = getChildAt(i);
			
			int left = 0,top = 0,right = 0,bottom = 0;
			
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			adView = null;
			
			Object tag = child.getTag();
			if(tag != null && tag instanceof AdScrollLayout)
				adView = ((AdScrollLayout)tag).getAdView();
			if(adView != null)
			{
				if(adView.getShow_type() == 2)
				{
					rectChildIndex++;
				}
				else
				{
					longChildIndex++;
				} 
				// The counters are bumped before use, so they are 1-based. For example, the first
				// half-width child gives 0+1+0=1 (row 1), and the second gives 1+0+0=1, the same
				// row.
				int row = rectChildIndex / 2 + rectChildIndex % 2 + longChildIndex;
				//y
				if(row == 0)
					top = mMargin ;
				else 
					top = (row - 1) * (mHorizonalVerticalGap + h) + mMargin;
				
				bottom = top + h;
				//x
				int col = 0;
				if(adView.getShow_type() != 2)
				{
					//独占模式
					col = 0;
				}
				else 
				{
					//会错行
					col = rectChildIndex % 2  ^ 1;
				}
				
				// Positions add mMargin directly instead of reading the padding set in setAdImg.
				left = col * ( w + mHorizonalVerticalGap) + mMargin;
				
				right = left + w;
				
				child.layout(left, top, right, bottom);
			}
			
		}
	}

	/**
	 * show_type 为 2 的子控件两个一行，其余独占一行
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The call to super records a size first, so the early return for no children still leaves
		// a valid measurement.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int cnt = getChildCount();
		
		if(cnt == 0)
		{
			return;
		}
		
		int width = MeasureSpec.getSize(widthMeasureSpec);		
		// For example, a width of 720 with a 10 margin gives 700, so a half-width child is
		// (700-6)/2=347 with a gap of 6.
		int childWidth = width - mMargin * 2;
		int height = 0;
		int ch = 0;
		int longChildIndex = 0;
		int rectChildIndex = 0;
		
		View child ;
		AdView adView ;
		for(int i = 0 ; i < cnt ; i++)
		{
			child = getChildAt(i);
			
			adView = null;
			Object tag = child.getTag();
			if(tag != null && tag instanceof AdScrollLayout)
				adView = ((AdScrollLayout)tag).getAdView();
			if(adView != null)
			{
				ch = mChildHeight;
				int cw = 0;
				if(adView.getShow_type() == 2)
				{
					cw = (childWidth - mHorizonalVerticalGap) / 2 ;
					rectChildIndex ++;
				}else
				{
					cw = childWidth;
					longChildIndex++;
				}
				
				//实际有多少行
				int row = rectChildIndex / 2 + rectChildIndex % 2 + longChildIndex;
							
				if(row > 0)
					height = row * ch + (row - 1) * mHorizonalVerticalGap;
				
				child.measure(
						MeasureSpec.makeMeasureSpec(cw,MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(ch,MeasureSpec.EXACTLY));
			}
		}

		height += mMargin * 2 ;
		setMeasuredDimension(width, height);
	}
	
	private void addAdView(){
		Comparator<AdView> comparator = new Comparator<AdView>() {
			@Override
			public int compare(AdView lhs, AdView rhs) {
				// Ascending by sort value.
				return lhs.getSort() - rhs.getSort();
			}
		};
		// This sorts mAdViews in place, so the parsed list itself is reordered.
		Collections.sort(mAdViews, comparator);
		
		for (int i = 0; i < mAdViews.size(); i++) {
			AdView ad = mAdViews.get(i);
			if (ad != null 
					&& isValidData(ad.getStart_time(), ad.getEnd_time()) == 0) {				
				// The index is the slot's position in the sorted list, which counts slots that
				// were skipped.
				showAdImage(mContext, ad,i);
			}
		}	
		setVisibility(View.VISIBLE);
		// The new children need a fresh measure and layout pass to get their grid positions.
		requestLayout();
	}

	
	/**
	 *广告是否在有效期
	 * @return -1:开始：1:结束：0：有效
	 */
	private int isValidData(long startTime, long endTime){
		// Times are in seconds. A bound that is zero or negative is open, so 0 and 0 is always
		// valid.
		long curr =  System.currentTimeMillis() / 1000;
		
		if (startTime > 0 && curr < startTime)
			return -1;
		
		if (endTime > 0 && curr > endTime)
			return 1;
		
		return 0;
	}
	
	
	private void showAdImage(Context context, AdView ad,int index)
	{
		if (ad == null || ad.getAd_beans() == null || ad.getAd_beans().size() == 0)
		{
			return;
		}

		List<AdBean> adBeans = ad.getAd_beans();
		List<AdBean> temps = new ArrayList<AdBean>();
		// 时间检查
		for(int i = 0; i < adBeans.size(); i++)
		{
			AdBean bean = adBeans.get(i);
			// Beans that have not started (-1) or have ended (1) are dropped.
			if (isValidData(bean.getStart_time(), bean.getEnd_time()) != 0) {
				continue;
			}
			temps.add(bean);
		}
		// A slot with no bean in its window gets no pager at all.
		if (temps.size() == 0)
			return;

		// This replaces the slot's bean list with the filtered one, so the AdView itself is
		// changed.
		ad.setAd_beans(temps);
		AdScrollLayout pagerLayout = new AdScrollLayout(context);
		pagerLayout.setData(ad,index,mAdCode,mImageLoader);
		mScrollPagerList.add(pagerLayout);
		// The self tag is what lets onMeasure and onLayout find the AdView for this child.
		pagerLayout.setTag(pagerLayout);
		addView(pagerLayout);		
	}
	
	/**
	 * 获取自定义控件之间的间距(水平&垂直)
	 */
	public int getHorizonalGap(){
		return mHorizonalVerticalGap;
	}
	
	public void setHorizonalGap(int v){
		mHorizonalVerticalGap = v;
	}

	public int getmAdCode() {
		return mAdCode;
	}

	public void setmAdCode(int mAdCode) {
		this.mAdCode = mAdCode; 
	}

	@Override
	public void clear() {
		// Releasing the loader before the pagers are cleared; setAdImg builds a new one if called
		// again.
		if(mImageLoader != null){
			mImageLoader.release();
			mImageLoader = null;
		}
			
		if(mScrollPagerList != null){
			for(int i = 0; i < mScrollPagerList.size(); i++){
				AdScrollLayout adPagerLayout = mScrollPagerList.get(i);
				if(adPagerLayout != null){
					adPagerLayout.clear();
					adPagerLayout.removeAllViews();
				}
			}
			mScrollPagerList.clear();
			mScrollPagerList = null;
		}
		
		removeAllViews();
	}
	
	public void onActivityResume(){
		Log.d(TAG, "onActivityResume");
		if(!CommonUtils.isEmpty(mScrollPagerList)){
			for(int i = 0; i < mScrollPagerList.size(); i++){
				AdScrollLayout adPagerLayout = mScrollPagerList.get(i);
				adPagerLayout.onActivityResume();
			}
		}
	}

	public void onActivityPause(){
		Log.d(TAG, "onActivityPause");
		if(!CommonUtils.isEmpty(mScrollPagerList)){
			for(int i = 0; i < mScrollPagerList.size(); i++){
				AdScrollLayout adPagerLayout = mScrollPagerList.get(i);
				adPagerLayout.onActivityPause();
			}
		}
	}
	
	@Override
	public void setAdImg(String adData,boolean isPauseOnScroll, boolean isPauseOnFling) {
		if(!TextUtils.isEmpty(adData)){
			DebugLog.logDebug(TAG, "setAdImg adData "+adData);
			Gson gson = new Gson();
			Type type = new TypeToken<List<AdView>>(){}.getType();
		    try {
		    	mAdViews = gson.fromJson(adData, type);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			// The loader and pager list are rebuilt here when clear has set them to null.
			if(mAdViews != null && mAdViews.size() > 0){
				if(mImageLoader == null){
					mImageLoader = new ImageLoaderBuilder(mContext)
					.build(isPauseOnScroll, isPauseOnFling, false);
				}
				if(mScrollPagerList == null){
					mScrollPagerList = new ArrayList<AdScrollLayout>();
				}
				
				// Old children are removed before the sorted, filtered slots are added again.
				removeAllViews();
				
				addAdView();
				
				setPadding(mMargin,mMargin,mMargin,mMargin);
			}
		}
	}
	
	public interface IUMengCallback
	{
		public void onEvent(String item);
	}
	
	public interface AdLayoutCallback
	{
		public void deleteAdBean(int posInGroup,int posInSub);
		public String getReqTailSign();
	}

	public String getReqUrlTail() {
		return mReqUrlTail;
	}

	public void setReqUrlTail(String mReqUrlTail) {
		this.mReqUrlTail = mReqUrlTail;
	}
}
