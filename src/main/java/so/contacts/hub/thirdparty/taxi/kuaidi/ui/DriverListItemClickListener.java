package so.contacts.hub.thirdparty.taxi.kuaidi.ui;

import android.view.View;
import android.widget.AdapterView;

class DriverListItemClickListener implements AdapterView.OnItemClickListener {
	
	/** 上下文环境 */
	final TaxiWaitReplyActivity activity;
	
	DriverListItemClickListener(TaxiWaitReplyActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any row picks the switch path. timeoutAction 2 is set before the worker message, so a
		// later MSG_CANCEL_ORDER_DONE starts the other service.
		activity.dialog.dismiss();
		activity.timeoutAction = 2;
		activity.showLoadingDialog();
		activity.workerHandler.sendEmptyMessage(4099);
	}

}
