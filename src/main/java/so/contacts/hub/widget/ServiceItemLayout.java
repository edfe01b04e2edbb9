/*
 * A RelativeLayout tile that shows one service entry as a label, an icon and an optional reminder
 * badge. onFinishInflate caches the icon, label and stub views. setData stores the FunView and
 * image loader, then refreshData fills in the text, color and icon, hides any earlier badges and,
 * when dot info is present, inflates the stub and shows one of three badge views chosen by
 * getRemindBeanPointState. setData must run after inflation, because refreshData uses the cached
 * views.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.imageloader.ImageLoader;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.DotInfo;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.remind.simple.SimpleRemindView;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.yellow.data.RemindBean;

public class ServiceItemLayout extends RelativeLayout {

	private ImageView mImgView = null;
	private TextView mTextView = null;
	private ViewStub mViewStub = null;

	private SimpleRemindView mRemindView = null;
	private SimpleRemindView mRemindPointDigitView = null;
	private SimpleRemindView mRemindPointView = null;

	private FunView mFunViewData = null;
	private ImageLoader mDataLoader = null;
	private Context mContext = null;

	/**
	 * Badge kinds returned by getRemindBeanPointState: a plain dot, a dot with digits, or the
	 * general remind view.
	 */
	private static final int REMIND_POINT = 0;
	private static final int REMIND_POINT_DIGIT = 1;
	private static final int REMIND_OTHER = 2;

	public ServiceItemLayout(Context context) {
		super(context);
		init(context);
	}

	public ServiceItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ServiceItemLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * A bean with an image URL or text, or a null bean, gives REMIND_OTHER. Otherwise a positive
	 * style or a nonzero count gives the digit badge. For example, style 0 and count 0 give
	 * REMIND_POINT, while style 0 and count 3 give REMIND_POINT_DIGIT.
	 */
	private int getRemindBeanPointState(RemindBean bean) {
		int ret = REMIND_OTHER;
		if (bean != null) {
			String text = bean.getText();
			int count = bean.getRemindCount();
			int style = bean.getStyle();
			if (TextUtils.isEmpty(bean.getImgUrl())
					&& TextUtils.isEmpty(text)) { // 没有icon和text
				if (style > 0) {
					ret = REMIND_POINT_DIGIT;
				} else {
					if (count == 0) {
						ret = REMIND_POINT;
					} else {
						ret = REMIND_POINT_DIGIT;
					}
				}
			} else {
				ret = REMIND_OTHER;
			}
		}
		return ret;
	}

	/**
	 * getIdentifier returns 0 when no drawable of that name exists in this package, so an empty or
	 * unknown name falls back to i_service_other.
	 */
	private int getResourceIdByName(String pkgName) {
		int resId = 0;
		if (!TextUtils.isEmpty(pkgName)) {
			resId = mContext.getResources().getIdentifier(pkgName, "drawable",
					mContext.getPackageName());
		}
		if (resId <= 0) {
			resId = R.drawable.i_service_other;
		}
		return resId;
	}

	private void init(Context context) {
		mContext = context;
	}

	private void refreshData() {
		String name = null;
		String nameColor = null;
		String url = null;
		DotInfo remind_data = null;

		name = mFunViewData.getName();
		nameColor = mFunViewData.getName_color();
		url = mFunViewData.getIcon_url();
		remind_data = mFunViewData.getDot_info();

		mTextView.setText(name);
		// An unparsable color string makes parseColor throw, and the empty catch keeps the current
		// text color.
		if (!TextUtils.isEmpty(nameColor)) {
			try {
				mTextView.setTextColor(Color.parseColor(nameColor));
			} catch (Exception e) {
			}
		}

		if (TextUtils.isEmpty(url)) { // default image
			mImgView.setImageResource(R.drawable.common_default_pic);
		} else {
			// An icon value that is not a URL is treated as a drawable name.
			if (ActionDispatcher.isUrl(url)) {
				if (mDataLoader != null) {
					mDataLoader.loadImage(url, mImgView);
				} else {
					mImgView.setImageResource(R.drawable.common_default_pic);
				}
			} else {
				int resId = getResourceIdByName(url);
				mImgView.setImageResource(resId);
			}
		}

		// Hide every badge first, so that a tile reused for data without dot info shows no badge
		// from its previous data.
		if (mRemindView != null) {
			mRemindView.setVisibility(View.GONE);
		}
		if (mRemindPointDigitView != null) {
			mRemindPointDigitView.setVisibility(View.GONE);
		}
		if (mRemindPointView != null) {
			mRemindPointView.setVisibility(View.GONE);
		}
		if (remind_data != null && !remind_data.isNull()) {
			// A ViewStub can be inflated only once and then replaces itself with its layout.
			// Checking for the container skips a second inflate on later refreshes.
			if (findViewById(R.id.layout_service_remind_container) == null) {
				mViewStub.inflate();
			}
			// These views exist only after the stub is inflated, so they are looked up here rather
			// than in onFinishInflate.
			mRemindView = (SimpleRemindView) findViewById(R.id.simple_remind_itme);
			mRemindPointDigitView = (SimpleRemindView) findViewById(R.id.simple_remind_point_digit);
			mRemindPointView = (SimpleRemindView) findViewById(R.id.simple_remind_point);

			RemindBean bean = new RemindBean();
			bean.setImgUrl(remind_data.getImg_url());
			bean.setStyle(remind_data.getDot_style());
			bean.setText(remind_data.getDot_text());
			bean.setEndTime(remind_data.getEnd_time());

			showRemindByInfo(bean, mRemindView, mRemindPointDigitView,
					mRemindPointView);
		}
	}

	/**
	 * Shows one badge and hides the other two. All three views must be non-null; refreshData
	 * ensures this by calling only after inflation.
	 */
	private void showRemindByInfo(RemindBean bean, SimpleRemindView view,
			SimpleRemindView pointDigitView, SimpleRemindView pointView) {
		int pointState = getRemindBeanPointState(bean);
		if (pointState == REMIND_POINT) {
			view.setVisibility(View.GONE);

			pointDigitView.setVisibility(View.GONE); // hide
			pointView.setRemind(bean);

		} else if (pointState == REMIND_POINT_DIGIT) { // count
			view.setVisibility(View.GONE); // hide
			pointView.setVisibility(View.GONE); // hide

			pointDigitView.setRemind(bean);
		} else {
			pointView.setVisibility(View.GONE); // hide
			pointDigitView.setVisibility(View.GONE); // hide
			// Only the general view gets the loader, since it is the one case that may carry an
			// image URL.
			view.setDataLoader(mDataLoader);
			view.setRemind(bean);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mImgView = (ImageView) findViewById(R.id.service_thumbail_img);
		mTextView = (TextView) findViewById(R.id.service_thumbail_text);
		mViewStub = (ViewStub) findViewById(R.id.layout_service_remind);
	}

	/**
	 * A null funViewData is ignored, and the tile keeps showing its previous content.
	 */
	public void setData(FunView funViewData, ImageLoader datoLoader) {
		if (funViewData != null) {
			mFunViewData = funViewData;
			mDataLoader = datoLoader;
			refreshData();
		}
	}
}
