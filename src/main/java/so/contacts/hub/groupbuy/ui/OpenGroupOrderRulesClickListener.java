package so.contacts.hub.groupbuy.ui;

import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.ActionDispatcher;

/**
 * Opens Config.groupOrderUrl titled group_order_rules, the same page that
 * OpenGroupOrderClickListener opens.
 */
class OpenGroupOrderRulesClickListener implements View.OnClickListener {
    final GroupBuyOrderDetailActivity activity;

	OpenGroupOrderRulesClickListener(GroupBuyOrderDetailActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
    	ActionDispatcher.openWebPage(activity, activity
                .getString(R.string.group_order_rules),
                Config.groupOrderUrl, 0L);
    }
}
