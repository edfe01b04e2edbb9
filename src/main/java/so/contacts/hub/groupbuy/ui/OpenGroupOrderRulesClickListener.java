/*
 * Follows the same pattern as OpenGroupOrderClickListener and differs only in the title resource
 * and the Config constant it passes. The clicked view plays no part, so every click opens the same
 * page.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;

import so.contacts.hub.R;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.ActionDispatcher;

/**
 * Opens the group-order rules page, Config.GROUP_ORDER_RULES_URL, titled group_order_rules.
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
                Config.GROUP_ORDER_RULES_URL, 0L);
    }
}
