/*
 * onCreate shows a loading dialog and starts ActiveHistoryRequestTask through Config.execute.
 * onHistoryLoaded hands the response over through a volatile field and an empty message 0 to
 * ActiveHistoryHandler. refreshHistoryView then closes the dialog, copies the list into histories
 * and toggles the empty view.
 */
package so.contacts.hub.active;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.active.bean.ActiveHistoryBean;
import so.contacts.hub.active.bean.ActiveHistoryResponse;
import so.contacts.hub.core.Config;
import so.contacts.hub.ui.BaseActivity;

/**
 * The past activities, newest first, loaded from the action server when the screen opens.
 */
public class YellowPageActiveHistoryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Cleared and refilled in place, never replaced, since the adapter was given this instance.
	 */
	private final ArrayList<ActiveHistoryBean> histories = new ArrayList<ActiveHistoryBean>();
	/**
	 * Volatile because it is written on the request's thread and read on the main thread.
	 */
	private volatile ActiveHistoryResponse loaded;
	private ActiveHistoryAdapter adapter;
	private ActiveHistoryHandler handler;
	private View emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellow_page_active_history_layout);
		// mTitleContent from BaseActivity wins when it is set; otherwise the default title is
		// shown.
		setTitle(TextUtils.isEmpty(mTitleContent) ? getString(R.string.active_history_title) : mTitleContent);
		findViewById(R.id.back_arrow).setOnClickListener(this);
		emptyView = findViewById(R.id.history_empty);
		adapter = new ActiveHistoryAdapter(this, histories);
		((ListView) findViewById(R.id.history_list)).setAdapter(adapter);
		handler = new ActiveHistoryHandler(this);
		showLoadingDialog();
		Config.execute(new ActiveHistoryRequestTask(this));
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered, so any click here finishes.
		finish();
	}

	/**
	 * Called on the request's thread; the list is redrawn on the main thread.
	 */
	void onHistoryLoaded(ActiveHistoryResponse response) {
		loaded = response;
		handler.sendEmptyMessage(0);
	}

	void refreshHistoryView() {
		dismissLoadingDialog();
		histories.clear();
		// A null or failed response, or a missing list, leaves histories empty and shows emptyView
		// rather than keeping the old rows.
		if (loaded != null && loaded.isSuccess() && loaded.active_list != null) {
			histories.addAll(loaded.active_list);
		}
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(histories.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
