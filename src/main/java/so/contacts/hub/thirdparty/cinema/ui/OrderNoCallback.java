/*
 * Request callback for the order-number step of order creation. A "0000" code with non-empty data
 * stores the number on the activity's order, reports the order created and locks the phone field
 * in gray. Other outcomes call onCreateOrderFailed.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.parser.ApiResponse;
import so.contacts.hub.parser.JsonRequest;
import so.contacts.hub.widget.CommEmptyView;

class OrderNoCallback extends JsonRequest<ApiResponse>{
	final CinemaCreateOrderActivity activity;
	
	OrderNoCallback(CinemaCreateOrderActivity activity, String url, Map reqParams, int requestMethod, 
			Class clazz, Context context, CommEmptyView emptyView) {
		super(url, reqParams, requestMethod, clazz, context, emptyView);
		this.activity = activity;
	}

	@Override
	public boolean handleError(Throwable e) {
		activity.onCreateOrderFailed(true);
		// Errors are reported with true and marked handled, without passing to the base class.
		return true;
	}

	@Override
	public boolean handleResponse(ApiResponse resp) {
		if(super.handleResponse(resp)) {
			// A response the base class already handled is reported with false.
			activity.onCreateOrderFailed(false);
		} else {
			if(TextUtils.equals("0000", resp.getCode()) && !TextUtils.isEmpty(resp.getData())) {
				activity.movieOrder.setOrder_no(resp.getData());
				activity.onOrderCreated(activity.movieOrder);
				activity.phoneEdit.setEnabled(false);
				activity.phoneEdit.setTextColor(activity.getResources().getColor(R.color.gray));
	
				
			} else {
				activity.onCreateOrderFailed(true);
			}
		}
		return true;
	}

	
	@Override
	public void showLoading() {
		activity.showLoadingDialog(true);
	}

}
