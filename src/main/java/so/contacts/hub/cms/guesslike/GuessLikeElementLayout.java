/*
 * Shows one FunView as an icon, a name and a description, and becomes visible once data is bound.
 * Data arrives through onResult: null hides the view, a FunView is bound, and any other object
 * type is ignored. Child views are looked up in onFinishInflate, so the layout must be inflated
 * before onResult is called. The icon comes either from a URL, fetched by the optional
 * ImageLoader, or from a drawable named by the icon string.
 */
package so.contacts.hub.cms.guesslike;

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
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.cms.request.DataCallback;
import so.contacts.hub.remind.simple.SimpleRemindView;
import so.contacts.hub.util.ActionDispatcher;

public class GuessLikeElementLayout extends RelativeLayout implements
		DataCallback {

	private ImageView iconView = null;
	private TextView nameView = null;
	private ViewStub stubView = null;
	private TextView descView = null;
	private SimpleRemindView remindView1 = null;
	private SimpleRemindView remindView2 = null;
	private SimpleRemindView remindView3 = null;

	private FunView funView = null;

	private ImageLoader dataLoader = null;
	private Context context = null;

	public GuessLikeElementLayout(Context context) {
		super(context);
		setContext(context);
	}

	public GuessLikeElementLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	public GuessLikeElementLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setContext(context);
	}

	/**
	 * Looks up a drawable by name in the app package. getIdentifier returns 0 when no such
	 * drawable exists, and both an empty name and 0 fall back to reminder_more.
	 */
	private int getIconResourceId(String icon_url) {
		int resId = 0;
		if (!TextUtils.isEmpty(icon_url)) {
			resId = context.getResources().getIdentifier(icon_url, "drawable",
					context.getPackageName());
		}
		if (resId <= 0) {
			resId = R.drawable.reminder_more;
		}

		return resId;
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private void bindData() {
		String name = funView.getName();
		String name_color = funView.getName_color();
		String desc = funView.getDesc();
		String desc_color = funView.getDesc_color();

		String icon_url = "";
		String small_icon_url = funView.getSmall_icon_url();

		// The small icon is preferred; icon_url is used only when small_icon_url is empty.
		if (!TextUtils.isEmpty(small_icon_url)) {
			icon_url = small_icon_url;
		} else {
			icon_url = funView.getIcon_url();
		}

		funView.getDot_info();
		nameView.setText(name);
		descView.setText(desc);
		
		// Both colors share one try, so an unparseable name color also leaves the description
		// color unchanged. A failed parse keeps the current text colors.
		try {
			if (!TextUtils.isEmpty(name_color)) {
				nameView.setTextColor(Color.parseColor(name_color));
			}

			if (!TextUtils.isEmpty(desc_color)) {
				descView.setTextColor(Color.parseColor(desc_color));
			}
		} catch (Exception e) {
			
		}

		if (TextUtils.isEmpty(icon_url)) {
			iconView.setImageResource(R.drawable.ic_tel_default);
		} else {
			// A string that is not a URL is treated as a drawable name; a name with no matching
			// drawable shows reminder_more.
			if (ActionDispatcher.isUrl(icon_url)) {
				// Without an image loader a URL icon cannot be fetched, so the default icon is
				// shown.
				if (dataLoader != null) {
					dataLoader.displayImage(icon_url, iconView);
				} else {
					iconView.setImageResource(R.drawable.ic_tel_default);
				}
			} else {
				int resId = getIconResourceId(icon_url);
				iconView.setImageResource(resId);
			}
		}

		show();
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		iconView = (ImageView) this.findViewById(R.id.element_icon);
		nameView = (TextView) this.findViewById(R.id.element_name);
		stubView = (ViewStub) this.findViewById(R.id.element_stub);
		descView = (TextView) this.findViewById(R.id.element_desc);
	}

	public void setDataLoader(ImageLoader loader) {
		dataLoader = loader;
	}

	@Override
	public void onResult(Object object) {
		if (object == null) {
			hide();
		} else if (object instanceof FunView) {// 刷新界面
			this.funView = (FunView) object;
			bindData();
		}
	}

}
