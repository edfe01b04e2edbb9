/*
 * Every click opens the same page through ActionDispatcher.openWebPage. The order detail activity
 * serves both as the context and as the source of the localized title, and the clicked view is
 * ignored.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.ActionDispatcher;

/**
 * Opens Config.groupOrderUrl titled group_order.
 */
class OpenGroupOrderClickListener implements View.OnClickListener {
    final GroupBuyOrderDetailActivity activity;

	OpenGroupOrderClickListener(GroupBuyOrderDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
            ActionDispatcher.openWebPage(this.activity, this.activity.getString(R.string.group_order), Config.groupOrderUrl, 0L);
    }
}
