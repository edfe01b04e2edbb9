/*
 * A placeholder that stands in for a bound content view. showNodata and showNonetwork hide the
 * bound view, show this one with the matching text and make it clickable. A click, when allowed,
 * hides the placeholder, shows the bound view again and notifies the callback. XML attributes set
 * the default texts, whether the image is shown, whether a click first checks the network, and
 * whether the no-data state reacts to clicks.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.live.R;

import so.contacts.hub.util.NetworkUtil;

public class CommEmptyView extends LinearLayout implements View.OnClickListener {
	private ImageView mDescImv;
	private TextView mDescTxt;
	private String nonetworkTxt, nodataTxt;
	private boolean judgeNetwork = true, showImage = true;
	private EmptyViewClickCallback clickCallback;
	private View mBindview;
	private boolean reloadWhenNoData = false;

	public CommEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Read by index: 0 shows the image (default true), 1 checks the network (default true), 2
		// is the no-network text, 3 the no-data text, and 4 reloads on a no-data click (default
		// false).
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.empty_view_styleable);
		String nonetxt = a.getString(2);
		String nodatatxt = a.getString(3);
		boolean judge = a.getBoolean(1, true);
		boolean show = a.getBoolean(0, true);
		boolean reloadwhennodata = a.getBoolean(4, false);
		a.recycle();

		View.inflate(context, R.layout.comm_empty_item, this);
		mDescImv = (ImageView) findViewById(R.id.item_desc_imv);
		mDescTxt = (TextView) findViewById(R.id.item_desc_txt);

		setJudgeNetwork(judge);
		setReloadWhenNoData(reloadwhennodata);
		setShowImage(show);
		if (!show) {
			mDescImv.setVisibility(View.GONE);
		}
		// A missing or empty attribute text falls back to the string resource.
		setNonetworkTxt(TextUtils.isEmpty(nonetxt) ? getResources().getString(R.string.network_error) : nonetxt);
		setNodataTxt(TextUtils.isEmpty(nodatatxt) ? getResources().getString(R.string.no_result) : nodatatxt);
		// Starts hidden until a show method is called.
		this.gone();
		setOnClickListener(this);
	}

	public View getBindview() {
		return mBindview;
	}

	public EmptyViewClickCallback getClickCallback() {
		return clickCallback;
	}

	public String getNodataTxt() {
		return nodataTxt;
	}

	public String getNonetworkTxt() {
		return nonetworkTxt;
	}

	public void gone() {
		setVisibility(View.GONE);
	}

	public boolean isJudgeNetwork() {
		return judgeNetwork;
	}

	public boolean isReloadWhenNoData() {
		return reloadWhenNoData;
	}

	public boolean isShowImage() {
		return showImage;
	}

	/**
	 * Stays 0 until a show method runs, and onClick treats 0 like the no-network state because it
	 * is not SHOWING_NO_DATA.
	 */
	private int currentShowing;
	private int SHOWING_NO_DATA = 1, SHOWING_NO_NETWORK = 2;

	@Override
	public void onClick(View view) {
		// With the network check on and no connection, clicks do nothing; in the no-data state
		// they also do nothing unless reloadWhenNoData is set.
		if (!judgeNetwork || NetworkUtil.isNetworkAvailable(getContext())) {
			if (isReloadWhenNoData() || currentShowing != SHOWING_NO_DATA) {
				this.gone();
				showBindview(true);
				if (clickCallback != null) {
					// Stays unclickable until showNodata or showNonetwork calls setClickable(true)
					// again; with no callback set, it stays clickable.
					setClickable(false); // ==避免重复点击==
					clickCallback.onEmptyViewClick(view);
				}
			}
		}
	}

	public void setBindview(View bindview) {
		this.mBindview = bindview;
	}

	public void setClickCallback(EmptyViewClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

	public void setImg(int imgId) {
		this.mDescImv.setImageResource(imgId);
	}

	public void setJudgeNetwork(boolean judgeNetwork) {
		this.judgeNetwork = judgeNetwork;
	}

	public void setNodataTxt(String nodataTxt) {
		this.nodataTxt = nodataTxt;
	}

	public void setNonetworkTxt(String nonetworkTxt) {
		this.nonetworkTxt = nonetworkTxt;
	}

	public void setReloadWhenNoData(boolean reloadWhenNoData) {
		this.reloadWhenNoData = reloadWhenNoData;
	}

	/**
	 * Only stores the flag; the image is hidden only by the constructor.
	 */
	public void setShowImage(boolean showImage) {
		this.showImage = showImage;
	}

	public void setText(int txtId) {
		this.mDescTxt.setText(txtId);
	}

	public void setText(String txt) {
		this.mDescTxt.setText(txt);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void showBindview(boolean yes) {
		if (yes) {
			if (mBindview != null)
				mBindview.setVisibility(View.VISIBLE);
		} else {
			if (mBindview != null)
				mBindview.setVisibility(View.GONE);
		}
	}

	public void showNodata() {
		currentShowing = SHOWING_NO_DATA;
		showBindview(false);
		show();
		setText(nodataTxt);
		setClickable(true);
	}

	public void showNonetwork() {
		currentShowing = SHOWING_NO_NETWORK;
		showBindview(false);
		show();
		setText(nonetworkTxt);
		setClickable(true);
	}

	public interface EmptyViewClickCallback {
		public void onEmptyViewClick(View view);
	}
}
