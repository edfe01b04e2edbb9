/*
 * Request callback for the first step of creating a cinema order. Code "0000" passes the response
 * on to requestCreateOrder; any other outcome calls onCreateOrderFailed.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import so.contacts.hub.thirdparty.cinema.core.CinemaBaseRequest;
import so.contacts.hub.thirdparty.cinema.resp.CreateOrderResp;
import so.contacts.hub.widget.CommEmptyView;

class OrderCreateCallback extends CinemaBaseRequest<CreateOrderResp>{
	final CinemaCreateOrderActivity activity;

	OrderCreateCallback(CinemaCreateOrderActivity activity, String url, Map reqParams,
			Class clazz, Context context, CommEmptyView emptyView) {
		super(url, reqParams, clazz, context, emptyView);
		this.activity = activity;
	}

	@Override
	public boolean handleError(Throwable e) {
		// Network or parse errors report failure with true before the base error handling runs.
		activity.onCreateOrderFailed(true);
		return super.handleError(e);
	}

	@Override
	public boolean handleResponse(CreateOrderResp resp) {
		if(!super.handleResponse(resp)) {
			if(TextUtils.equals("0000", resp.getCode())) {
				activity.requestCreateOrder(resp);
			} else {
				activity.onCreateOrderFailed(true);
			}
		} else {
			// When the base handler already dealt with the response, the failure is reported with
			// false.
			activity.onCreateOrderFailed(false);
		}
		return true;
	}


	@Override
	public void showLoading() {
		activity.showLoadingDialog(true);
	}

}
