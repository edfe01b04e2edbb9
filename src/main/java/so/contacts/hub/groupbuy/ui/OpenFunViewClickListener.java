/*
 * On click, looks up the CMS service entry with id 19 and, if it exists, dispatches its click
 * action and id from the order detail activity; otherwise nothing happens.
 */
package so.contacts.hub.groupbuy.ui;

import android.view.View;

import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.util.ActionDispatcher;

class OpenFunViewClickListener implements View.OnClickListener {
    final GroupBuyOrderDetailActivity activity;

	OpenFunViewClickListener(GroupBuyOrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FunView funView = Config.getDatabaseHelper().getCmsDataDao().getServiceById(19);
		if (funView != null) {
			ActionDispatcher.dispatch(this.activity, funView.getClick_action(),
					funView.getId());
		}
	}
}
