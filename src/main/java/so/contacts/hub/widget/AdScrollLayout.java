/*
 * Shows a flipping carousel of ad images with page dots, a timed auto-advance, and swipe and tap
 * handling. setData must run first: it inflates the flipper layout, sorts the ads, adds one image
 * per ad, builds the dots and starts the timer. The handler re-posts SHOW_NEXT every three
 * seconds. showNextView and showPreviousView keep mCurrentPage in step with the flipper's
 * displayed child and refresh the dots. Touches from the flipper and from AdScrollView feed one
 * GestureDetector, whose fling and single-tap callbacks turn pages or dispatch the current ad's
 * click action. onActivityPause, onActivityResume and clear stop or restart the timer.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.imageloader.ImageLoader;
import com.lenovo.live.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import so.contacts.hub.cms.bean.AdBean;
import so.contacts.hub.cms.bean.AdView;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;

public class AdScrollLayout extends LinearLayout implements GestureDetector.OnGestureListener, View.OnTouchListener {

	private static String TAG = AdScrollLayout.class.getSimpleName();
	/**
	 * Delay in milliseconds between automatic page turns: 3000.
	 */
	private static long TIME_DELAYED = 3 * 1000;
	private AdViewFlipper mViewflipper;
	private static final int SHOW_NEXT = 1;
	/**
	 * Holds every image created by getImageViewItem so clear() can reset them; emptied again on
	 * each setData.
	 */
	private List<ImageView> mImageViews = new ArrayList<ImageView>();
	/**
	 * Set only when onActivityPause removed the pending turn, so onActivityResume restarts the
	 * timer only after a real pause.
	 */
	private boolean mPause = false;
	private int mChildHeight = 0;

	/**
	 * A fling turns a page only when horizontal travel exceeds 50 px; a velocity threshold of 0
	 * accepts any nonzero horizontal speed.
	 */
	private static final int FLING_MIN_DISTANCE = 50, FLING_MIN_VELOCITY = 0;

	// 用户手指滑动的方向
	boolean mShowNext = true;
	/**
	 * Index of the displayed flipper child, and also of mAdBeans, because the children are added
	 * in the sorted bean order.
	 */
	private int mCurrentPage = 0;
	private List<AdBean> mAdBeans = null;
	private ImageLoader mImageLoader = null;
	private AdView mAdView = null;
	private Context mContext;

	/**
	 * One dot per ad, or an empty list when setData hides the dots.
	 */
	private List<ImageView> mIndicators;

	private GestureDetector mGestureDetector;

	/**
	 * Used only to build the analytics event names in changeMark and onSingleTapUp.
	 */
	private int mAdvElePosition;
	private int mAdcode;

	public AdScrollLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public AdScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AdScrollLayout(Context context) {
		super(context);
		init(context);
	}

	// 定时自动翻页
	Handler mMoveHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			// Each SHOW_NEXT turns one page in the mShowNext direction and then queues the next
			// message, so the timer is a self-renewing chain until its messages are removed;
			// passing true stops the page methods from queuing a second one.
			switch (msg.what) {
			case SHOW_NEXT:
				if (mShowNext) {
					showNextView(true);
					sendNextMsg();
				} else {
					showPreviousView(true);
					sendNextMsg();
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Highlights the dot at mCurrentPage and resets all others, then logs an exposure event for
	 * pages 0 to 4 only; page 2 logs an event ending in "_2", and page 5 logs nothing.
	 */
	private void changeMark() {

		if (CommonUtils.isEmpty(mIndicators)) {
			return;
		}
		for (int i = 0; i < mIndicators.size(); i++) {
			if (i == mCurrentPage) {
				mIndicators.get(i).setBackgroundResource(R.drawable.ic_all_page_rrlsel);
			} else {
				mIndicators.get(i).setBackgroundResource(R.drawable.ic_all_page_usel);
			}
		}
		if (mCurrentPage < 5) {
			AnalyticsUtil.onEvent(getContext(), "cnt_home_adv_expo_" + mAdcode + "_" + mAdvElePosition + "_" + mCurrentPage);
		}
	}

	/* 获取ViewFlipper中存放的图片 */
	private ImageView getImageViewItem(Context context, int advElePosition, int position, List<AdBean> adbeans) {
		AdBean adBean = adbeans.get(position);
		ImageView iv = new ImageView(mContext);
		// The image is full width and mChildHeight tall, and FIT_XY stretches the picture to fill
		// it whatever its aspect ratio.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mChildHeight);
		iv.setLayoutParams(layoutParams);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		mImageViews.add(iv);
		mImageLoader.loadImage(adBean.getImage_url(), iv);
		return iv;
	}

	private void init(Context context) {
		mContext = context;
		mChildHeight = this.mContext.getResources().getDimensionPixelSize(R.dimen.ad_image_height);
	}

	/**
	 * 开始发送信息，很有循环滚动效果，实现方法是用Handler发送信息实现
	 */
	final void sendNextMsg() {
		// Clearing any queued turn first keeps at most one pending, so a swipe restarts the
		// three-second countdown instead of adding a second timer.
		mMoveHandler.removeMessages(SHOW_NEXT);
		final Message msg = new Message();
		msg.what = SHOW_NEXT;
		mMoveHandler.sendMessageDelayed(msg, TIME_DELAYED);
	}

	/**
	 * 从右至左滑入，左至由右滑出。
	 */
	final void showNextView(boolean isFrmoTimer) {
		// 设置View进入动画。
		mViewflipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_in));

		// 设置View滚出动画。
		mViewflipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_left_out));

		// 从右边滚入ViewFlipper
		mViewflipper.showNext();
		mCurrentPage++;
		// Wraps past the last child the same way ViewFlipper.showNext does; with 3 children, page
		// 2 goes to 3 and then back to 0.
		if (mCurrentPage == mViewflipper.getChildCount()) {
			mCurrentPage = 0;
		}
		changeMark();
		// Timer-driven turns leave requeuing to the handler, while swipes restart the countdown
		// here.
		if (!isFrmoTimer) {
			sendNextMsg();
		}
	}

	/**
	 * 从左至右滑入，右至左滑出。
	 */
	final void showPreviousView(boolean isFrmoTimer) {
		// 设置View进入动画。
		mViewflipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_in));

		// 设置View滚出动画。
		mViewflipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_right_out));

		// 从左边滚入ViewFlipper
		mViewflipper.showPrevious();
		mCurrentPage--;
		// Going back from page 0 lands on the last child, matching showPrevious's wraparound.
		if (mCurrentPage == -1) {
			mCurrentPage = mViewflipper.getChildCount() - 1;
		}

		changeMark();
		if (!isFrmoTimer) {
			sendNextMsg();
		}
	}

	/**
	 * 清理图片资源，View
	 */
	public void clear() {
		// After this the carousel cannot auto-advance, because the handler is nulled once its
		// queue is emptied, and onActivityPause does nothing; each image's content is then cleared
		// with resource 0.
		if (mGestureDetector != null) {
			mGestureDetector = null;
		}
		if (mMoveHandler != null) {
			mMoveHandler.removeCallbacksAndMessages(null);
			mMoveHandler = null;
		}
		if (CommonUtils.isEmpty(mImageViews))
			return;
		for (int i = 0; i < mImageViews.size(); i++) {
			mImageViews.get(i).setImageResource(0);
		}
	}

	public List<AdBean> getAdBeans() {
		return mAdBeans;
	}

	public AdView getAdView() {
		return mAdView;
	}

	public void onActivityPause() {
		if (mMoveHandler != null) {
			mMoveHandler.removeMessages(SHOW_NEXT);
			mPause = true;
		}
	}

	public void onActivityResume() {
		// Restarts only under the same conditions setData uses to start the timer (show_way 1 and
		// more than one ad), and only after a pause.
		if (mAdView.getShow_way() == 1) {
			if (mAdBeans.size() != 1) {
				if (mPause) {
					mPause = false;
					sendNextMsg();
				}
			}
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 监听用户是否左右滑动
		if (mAdView.getShow_way() == 1) {
			// e1 is the down event; a finger moving from x=300 to x=200 gives 100 > 50, so the
			// next page slides in from the right, and the reverse move shows the previous page.
			if (e1.getX() - e2.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				// Fling left
				showNextView(false);
				mShowNext = true;
			} else if (e2.getX() - e1.getX() > FLING_MIN_DISTANCE && Math.abs(velocityX) > FLING_MIN_VELOCITY) {
				showPreviousView(false);
				mShowNext = true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// 单击事件触发广告的点击动作
		DebugLog.logDebug(TAG, "onSingleTapUp ");
		if (!CommonUtils.isEmpty(mAdBeans)) {
			// Acts on the ad that is shown, because mCurrentPage indexes mAdBeans in flipper
			// order; the click event is limited to pages 0 to 4 like the exposure event, and the
			// goods event always fires.
			AdBean adBean = mAdBeans.get(mCurrentPage);
			if (mCurrentPage < 5) {
				AnalyticsUtil.onEvent(getContext(), "cnt_home_adv_click_" + mAdcode + "_" + mAdvElePosition + "_" + mCurrentPage);
			}
			ActionDispatcher.dispatch(mContext, adBean.getClick_action(), -1L);
			AnalyticsUtil.onEvent(getContext(), "cnt_goods_adv_click_" + adBean.getOpen_cp_id() + "_" + adBean.getOpen_service_id() + "_" + adBean.getOpen_goods_id());
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Relays touches received by the flipper into the detector shared with AdScrollView.
		return mGestureDetector.onTouchEvent(event);
	}

	public void setAdBeans(List<AdBean> adBeans) {
		this.mAdBeans = adBeans;
	}

	public void setAdView(AdView mAdView) {
		this.mAdView = mAdView;
	}

	/**
	 * 设置广告组件的数据，图片动画效果，手势处理
	 * 
	 * @param adView
	 *            广告位信息
	 * @param advElePosition
	 *            广告位顺序号
	 * @param imageLoader
	 *            图片加载器
	 */
	public void setData(AdView adView, int advElePosition, int adcode, ImageLoader imageLoader) {
		// setData can run again on the same view: old content and images are dropped and the page
		// resets to 0 so it matches the first dot highlighted below.
		removeAllViews();
		mImageViews.clear();
		mCurrentPage = 0;

		// 广告组件数据
		mAdView = adView;
		mAdcode = adcode;
		mImageLoader = imageLoader;
		mAdvElePosition = advElePosition;
		// 生成广告组件的View
		mAdBeans = adView.getAd_beans();
		View adview = View.inflate(mContext, R.layout.ad_scroll_viewflipper, null);
		mViewflipper = (AdViewFlipper) adview.findViewById(R.id.ad_viewflipper);
		LinearLayout indicatorsLayout = (LinearLayout) adview.findViewById(R.id.ad_indicators_layout);

		mViewflipper.setOnTouchListener(this);
		// 生成手势探测
		mGestureDetector = new GestureDetector(this);

		// 为AdScrollView设置手势探测
		AdScrollView gesView = (AdScrollView) adview.findViewById(R.id.ad_imagescroll);
		gesView.setGestureDetector(mGestureDetector);
		// Sorts the list returned by getAd_beans in place, ascending by getSort, before images and
		// dots are built from it.
		Collections.sort(mAdBeans, new Comparator<AdBean>() {
			@Override
			public int compare(AdBean o1, AdBean o2) {
				return o1.getSort() - o2.getSort();
			}
		});

		// 填充图片
		for (int i = 0; i < mAdBeans.size(); i++) {
			mViewflipper.addView(getImageViewItem(mContext, advElePosition, i, mAdBeans));
		}

		// 指示小圆点
		List<ImageView> indicators = new ArrayList<ImageView>();
		// Dots appear only with more than one ad and when show_way is not 2; otherwise mIndicators
		// stays an empty list.
		if ((mAdBeans.size() != 1) && (mAdView.getShow_way() != 2)) {
			indicatorsLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < mAdBeans.size(); i++) {
				ImageView indicator = new ImageView(mContext);
				LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.rightMargin = (int) mContext.getResources().getDimension(
						R.dimen.ad_image_indicators_margin_right);
				lp.bottomMargin = (int) mContext.getResources().getDimension(
						R.dimen.ad_image_indicators_margin_bottom);

				indicator.setLayoutParams(lp);

				if (i == 0) {
					indicator.setBackgroundResource(R.drawable.ic_all_page_rrlsel);
				} else {
					indicator.setBackgroundResource(R.drawable.ic_all_page_usel);
				}
				indicators.add(indicator);
				indicatorsLayout.addView(indicator);
			}
		} else {
			indicatorsLayout.setVisibility(View.GONE);
		}
		mIndicators = indicators;

		addView(adview);
		setVisibility(View.VISIBLE);

		// 自动发送消息处理翻页
		if (mAdView.getShow_way() == 1) {
			if (mAdBeans.size() != 1) {
				// 设置图片开启自动滚动
				sendNextMsg();
			}
		}

	}
}
