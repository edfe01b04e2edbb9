/*
 * Hosts the guess-like section. It shows the cached GuessLikeBean list as one inflated child per
 * bean and refreshes that cache from the server through GuessLikeHandler. requestUpdate posts 101.
 * The handler then shows the cache and starts a CmsRequestThread whose GuessLikeDataCallback saves
 * new data and posts 102 or 103. handler, updateThread, request, lock and dataVersion are
 * package-private because the handler and the callback read and write them.
 */
package so.contacts.hub.cms.guesslike;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.GuessLikeBean;
import so.contacts.hub.cms.manager.GuessLikeCache;
import so.contacts.hub.cms.request.CmsRequestParams;
import so.contacts.hub.cms.request.CmsRequestThread;
import so.contacts.hub.cms.request.DataCallback;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.DebugLog;

public class GuessLikeLayout extends LinearLayout implements View.OnClickListener,
		DataCallback {

	private Context context = null;
	private ImageLoader dataLoader = null;
	Handler handler = null;
	CmsRequestThread updateThread = null;
	CmsRequestParams request = null;
	ReentrantLock lock = new ReentrantLock(false);
	int dataVersion = 0;
	private List<GuessLikeBean> guessLikeList = null;
	
	public GuessLikeLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// The Handler binds to the looper of the thread that constructs this layout, so all update
		// messages are handled there.
		handler = new GuessLikeHandler(this);
		dataLoader = new ImageLoaderBuilder(context).build(true, true, false);
	}

	final void loadLocalCache() {
		DebugLog.logDebug("GuessLikeLayout", "loadLocalCache");
		// Because state is reset first, an empty or unparseable cache leaves the list null and the
		// version 0. The layout then hides, and the next request sends version 0.
		guessLikeList = null;
		dataVersion = 0;
		
		String data = GuessLikeCache.getData("");
		if (!TextUtils.isEmpty(data)) {
			int data_version = GuessLikeCache
					.getDataVersion(0);
			try {
				guessLikeList = Config.mGson.fromJson(data, new GuessLikeDataTypeToken(this).getType());
				// The version is taken only after the JSON parses.
				dataVersion = data_version;
				DebugLog.logDebug("GuessLikeLayout", "loadLocalCache data_version="
						+ data_version + " data=" + data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		onResult(guessLikeList);
	}

	private View createItemView() {
		GuessLikeItemLayout view = (GuessLikeItemLayout) LayoutInflater.from(
				context).inflate(R.layout.cms_guess_like_item_layout, null);
		view.setDataLoader(dataLoader);
		return view;
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void onResult(Object object) {
		// Children are rebuilt from guessLikeList on every call, and previous children are removed
		// first.
		removeAllViews();
		if (guessLikeList == null || guessLikeList.size() == 0) {
			hide();
			return;
		}
		DebugLog.logDebug("GuessLikeLayout", "refresh size=" + guessLikeList.size());
		for (GuessLikeBean guessLikeBean : guessLikeList) {
			View child = createItemView();
			if (child instanceof DataCallback) {
				((DataCallback)child).onResult(guessLikeBean);
			}

			addView(child);
		}
		show();
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void requestUpdate(Object data) {
		DebugLog.logDebug("GuessLikeLayout", "requestUpdate");
		handler.sendEmptyMessage(101);
	}

	public void stopUpdate() {
		DebugLog.logDebug("GuessLikeLayout", "stopUpdate");
		if (updateThread != null) {
			updateThread.interrupt();
		}
	}

	/**
	 * Removing queued messages after the interrupt keeps a pending 101 from starting a new request
	 * after release.
	 */
	public void release() {
		dataLoader.release();
		dataLoader = null;

		stopUpdate();
		updateThread = null;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

	}

	@Override
	public void onClick(View v) {
		DebugLog.logDebug("GuessLikeLayout", "onclick 1");
	}

}
