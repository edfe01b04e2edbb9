/*
 * Renders one GuessLikeBean as a title above a single-row grid of its fun views, and turns a grid
 * click into analytics events plus an action dispatch. The grid and its adapter are created in
 * onFinishInflate, so onResult must come after inflation. onResult swaps the bean's list into the
 * adapter and sets the column count; an empty or missing list hides the whole item.
 */
package so.contacts.hub.cms.guesslike;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.imageloader.ImageLoader;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.cms.bean.GuessLikeBean;
import so.contacts.hub.cms.request.DataCallback;
import so.contacts.hub.cms.request.FunViewAdapter;
import so.contacts.hub.util.ActionDispatcher;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;
import so.contacts.hub.util.ScreenUtil;
import so.contacts.hub.widget.MyGridView;

public class GuessLikeItemLayout extends LinearLayout implements DataCallback {

	private Context context = null;
	private ImageLoader dataLoader = null;

	private TextView titleView = null;
	private MyGridView gridView = null;

	private FunViewAdapter adapter = null;
	/**
	 * Package-private so GuessLikeItemClickListener can look up the clicked FunView by position.
	 */
	List<FunView> funViews = null;

	private GuessLikeBean guessLikeBean = null;

	public GuessLikeItemLayout(Context context) {
		super(context);
		setContext(context);
	}

	public GuessLikeItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public GuessLikeItemLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;

	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onResult(Object object) {
		if (object == null) {
			hide();
		} else if (object instanceof GuessLikeBean) {// 刷新界面
			this.guessLikeBean = (GuessLikeBean) object;
			funViews = guessLikeBean.getFun_views();
			if (funViews == null || funViews.size() <= 0) {
				hide();
				return;
			}

			// One column per fun view keeps every item on a single row; four views give four
			// columns.
			int cols = (funViews != null ? funViews.size() : 0);

			gridView.setNumColumns(cols);

			titleView.setText(guessLikeBean.getTitle());

			// Title color and text size share one try, so an unparseable or missing title color
			// also skips the size change.
			try {
				titleView
						.setTextColor(Color.parseColor(guessLikeBean
								.getTitle_color()));
				// Unit 0 is pixels, which matches getDimensionPixelSize.
				titleView
						.setTextSize(
								0,
								getResources()
										.getDimensionPixelSize(
												R.dimen.cms_guess_like_layout_title_text_size));
			} catch (Exception e) {

			}

			this.adapter.setFunViews(funViews);
			show();
		}
	}

	/**
	 * Two analytics events are sent before the dispatch: one keyed by the view id, and one by its
	 * cp, service and goods ids.
	 */
	public void onItemClicked(FunView funView) {
		DebugLog.logDebug("GuessLikeItemLayout", "onclick 2");
		if (funView != null) {
			AnalyticsUtil.onEvent(getContext(), "cnt_home_guesslike_"
					+ funView.getId());
			AnalyticsUtil.onEvent(
					context,
					"cnt_goods_guess_click_" + funView.getOpen_cp_id() + "_"
							+ funView.getOpen_service_id() + "_"
							+ funView.getOpen_goods_id());
			ActionDispatcher.dispatch(context, funView);
		}
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		titleView = (TextView) this.findViewById(R.id.title);

		gridView = new MyGridView(context);
		// Three is only the starting count; onResult replaces it with the item count.
		gridView.setNumColumns(3);
		gridView.setBackgroundResource(R.color.cms_bg_color);
		gridView.setSelector(R.color.dratavia_transparent);
		ScreenUtil.setBackground(gridView, new ColorDrawable(0));

		int margin = CommonUtils.dipToPx(context, 1.0f);
		gridView.setHorizontalSpacing(margin);
		gridView.setOnItemClickListener(new GuessLikeItemClickListener(this));
		addView(gridView);

		// funViews is still null at inflation, so the adapter starts empty and receives its items
		// from onResult.
		if (adapter == null) {
			adapter = new FunViewAdapter(context, funViews);
			gridView.setAdapter(adapter);
		} else {
			adapter.setFunViews(funViews);
		}

	}

	public void setDataLoader(ImageLoader loader) {
		dataLoader = loader;
	}

}
