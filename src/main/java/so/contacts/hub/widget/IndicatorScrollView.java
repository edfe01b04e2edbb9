/*
 * Custom ScrollView that converts its vertical scroll offset into the index of the section in view
 * and reports it through OnIndicatorScrollListener. calcChildsHeight must run after the content is
 * laid out, because it fills the cumulative section boundaries that onScrollChanged searches on
 * every scroll. The disable flag is set by setDisableScrollChange and cleared by any touch drag;
 * while it is set, no index is reported. Horizontal drags are not intercepted, so inner views keep
 * them.
 */
package so.contacts.hub.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import so.contacts.hub.R;

public class IndicatorScrollView extends ScrollView {
	
	public static final String TAG = IndicatorScrollView.class.getSimpleName();

	/**
	 * When true, onScrollChanged reports no index; ACTION_MOVE in onTouchEvent clears it.
	 */
	private boolean mDisable;
	/**
	 * Cumulative bottom offsets: entry 0 is 0, and entry i is the ad height plus the heights of
	 * the first i sections.
	 */
	private ArrayList<Integer> mChildHeights;
	private int mAdHeight;
	private int mHeaderHeight;
	private int mPaddingBottom;
	
	/**
	 * Travel summed since ACTION_DOWN, plus the last pointer position, used to decide whether a
	 * drag is horizontal.
	 */
	private float mXDistance, mYDistance, mXLast, mYLast;
	private int mTouchSlop;
	
	private OnIndicatorScrollListener mScrollListener;

	public IndicatorScrollView(Context context) {
		super(context);
		initData();
	}

	public IndicatorScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	public IndicatorScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();
	}

	private void initData(){
		mDisable = false;
		mTouchSlop = ViewConfiguration.getTouchSlop();
		mChildHeights = new ArrayList<Integer>();
		// 指示器头部高度与底部间距的尺寸资源
		mHeaderHeight = getContext().getResources().getDimensionPixelSize(R.dimen.indicator_scroll_header_height);
		mPaddingBottom = getContext().getResources().getDimensionPixelSize(R.dimen.indicator_scroll_padding_bottom);
	}

	/**
	 * 计算子控件的高度
	 */
	public ArrayList<Integer> calcChildsHeight(){
		if (mChildHeights.size() > 0) {
			mChildHeights.clear();
		}
		mAdHeight = calcAdHeight();
		// Entry 0 holds 0, so section 1's interval starts at the top.
		mChildHeights.add(0, 0);
		// 取出对应的LinearLayout
		LinearLayout llayout = (LinearLayout)getChildAt(getChildCount() - 1);
		int count = llayout.getChildCount();
		int adjustIndex = 0;
		// 如果有广告栏，取出广告可能占有的高度
		adjustIndex = checkAdOperaLayout() ? 1 : 0;
		int totalHeight = mAdHeight;
		for (int i = 1; i < count; i++) {
			// 计算每个子控件的高度
			llayout.getChildAt(i - 1 + adjustIndex).measure(0, 0);
			totalHeight += llayout.getChildAt(i - 1 + adjustIndex).getMeasuredHeight();
			mChildHeights.add(i, totalHeight);
		}
		return mChildHeights;
	}

	/**
	 * 获取是否已禁用滚动状态的SO点跳动
	 */
	public boolean isDisableScroll(){
		return mDisable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean lIsIntercept = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mXDistance = 0.0f;
			mYDistance = 0.0f;
			mXLast = ev.getX();
			mYLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			mXDistance += Math.abs(curX - mXLast);
			mYDistance += Math.abs(curY - mYLast);
			mXLast = curX;
			mYLast = curY;
			// A drag whose horizontal travel exceeds both its vertical travel and the slop counts
			// as a sideways swipe.
			if (mXDistance > mYDistance && mXDistance > mTouchSlop){
				lIsIntercept = true;
			}
			break;
		default :
			break;
		}
		
		if (lIsIntercept) {
			// Returning false without calling super leaves the gesture with the child, for example
			// a horizontal pager.
			return false;
		} else {
			return super.onInterceptTouchEvent(ev);
		}

	}


	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (!mDisable) {
			int count = mChildHeights.size();
			int i = 1;
			int checkTop = 0;
			int checkBottom = 0;
			for (; i < count; i++) {
				checkTop = mChildHeights.get(i - 1);
				checkBottom = mChildHeights.get(i);
				if (i == 1) {
					// The first section's top is pushed down by the ad and the header, less the
					// bottom padding.
					checkTop += (mAdHeight + mHeaderHeight - mPaddingBottom);
				}
				if (getScrollY() >= checkTop
						&& getScrollY() < checkBottom) {
					break;
				}
			}
			// 未找到对应区间
			if (i >= count) {
				// Offsets above the first section or past the last boundary end up reported as 0.
				i = -1;
			}
			if (i  > 1) {
				// Within the first header height (minus padding and 10 px) of a section, the
				// previous index is still reported. Example: boundaries [0,300,600], ad 100,
				// header 50, padding 10: scrollY 320 finds i=2, and 320 < 330 so 1 is reported;
				// scrollY 100 matches no interval and gives 0.
				if ((getScrollY() >= checkTop) 
						&& (getScrollY() < checkTop + mHeaderHeight - mPaddingBottom - 10)) {
					i--;
				}
			}
			if (i < 0) {
				i++;
			}
			if (mScrollListener != null) {
				mScrollListener.onScrollChangedPosition(i);
			}
		}
	}
	/**
	 * 注册一个Indicator滚动监听器 
	 */
	public void setOnIndicatorScrollListener(OnIndicatorScrollListener listener){
		mScrollListener = listener;
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch(ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// A user drag turns index reporting back on.
				mDisable = false;
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 设置Scroll的滚动状态，默认为不禁用
	 */
	public void setDisableScrollChange(boolean disable){
		mDisable = disable;
	}

	/**
	 * 检查是否有广告栏
	 */
	private boolean checkAdOperaLayout(){
		boolean rst = false;
		int count = getChildCount();
		if (count > 0) {
			// The single content child is taken to be a LinearLayout, whose first child may be the
			// ad.
			LinearLayout llayout = (LinearLayout)getChildAt(count - 1);
			View subView = llayout.getChildAt(0);
			if (subView instanceof AdOperatLayout) {
				rst = true;
			}
		}
		return rst;
	}
	
	/**
	 * 若有广告栏，则计算其高度
	 */
	private int calcAdHeight(){
		int height = 0;
		int count = getChildCount();
        if (checkAdOperaLayout()) {  // 有广告，则要计算广告高度
            LinearLayout llayout = (LinearLayout)getChildAt(count - 1);
            AdOperatLayout adLayout = (AdOperatLayout)llayout.getChildAt(0);
    		adLayout.measure(0, 0);
            height = adLayout.getMeasuredHeight();
        }
        return height;
	}

	public interface OnIndicatorScrollListener {

		/**
		 * 当Scroll发生的变化后，相应指示器的指向的位置(index)
		 */
		public void onScrollChangedPosition(int scrollIndex);
	}
	
}
