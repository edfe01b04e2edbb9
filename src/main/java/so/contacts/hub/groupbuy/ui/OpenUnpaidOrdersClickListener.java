/*
 * Opens the unpaid orders web page on click, titled with the activity's unpaid_order string.
 * Unlike the other order listeners, its URL is written as a literal here rather than read from
 * Config.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.util.ActionDispatcher;

class OpenUnpaidOrdersClickListener implements View.OnClickListener {
    final GroupBuyOrderDetailActivity activity;

	OpenUnpaidOrdersClickListener(GroupBuyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActionDispatcher.openWebPage(activity,
				activity.getString(R.string.unpaid_order),
				"http://m.nuomi.com/webapp/user/unpay?type=1", 0L);
	}
}
